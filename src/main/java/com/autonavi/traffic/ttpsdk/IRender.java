/*
 * Draws panel shapes and text onto one ARGB bitmap it owns. Initial must run before drawing, as
 * every draw goes to the canvas it makes; destroy drops both, and getBitmap hands out copies. All
 * drawing shares one Paint, reset for each call, and text follows CTPData's font path.
 */
package com.autonavi.traffic.ttpsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.Objects;

//Draws the panel onto a Bitmap with android.graphics
public class IRender
{
	private Bitmap m_Bitmap = null;
	private Canvas m_Canvas = null;
	private int m_bgColor;
	private final Paint m_Paint = new Paint();
	/**
	 * The path m_Typeface was built from, kept to spot a change.
	 */
	private String m_strFontPath = "";
	private Typeface m_Typeface = Typeface.DEFAULT;
	
	public void Initial(int width, int height, int bgColor)
	{
		m_Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		m_Canvas = new Canvas(m_Bitmap);
		m_bgColor = bgColor;
		Clear();
	}
	
	public void Clear()
	{
		if(m_Canvas != null)
			m_Canvas.drawColor(m_bgColor);
	}
	
	public void destroy()
	{
		if(m_Bitmap != null)
			m_Bitmap.recycle();
		m_Bitmap = null;
		m_Canvas = null;
	}
	
	//Gives a copy, so that the next panel doesn't draw over one already handed out
	public Bitmap getBitmap()
	{
		return m_Bitmap == null ? null : m_Bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}
	
	public void DrawPolyon(PNT[] points, int count, int width, int penColor, int fillColor)
	{
		Path path = toPath(points, count);
		// Closing adds the edge from the last point back to the first, so a four-point rectangle
		// gets all four sides.
		path.close();
		// Fill first and outline second, so the stroke is drawn over the fill's edge.
		m_Canvas.drawPath(path, paint(Paint.Style.FILL, 0, fillColor));
		m_Canvas.drawPath(path, paint(Paint.Style.STROKE, width, penColor));
	}
	
	public void DrawPolyLine(PNT[] points, int count, int width, int color)
	{
		m_Canvas.drawPath(toPath(points, count), paint(Paint.Style.STROKE, width, color));
	}
	
	public void DrawLine(PNT start, PNT end, int width, int color)
	{
		m_Canvas.drawLine(start.m_X, start.m_Y, end.m_X, end.m_Y, paint(Paint.Style.STROKE, width, color));
	}
	
	public void DashLineEx(PNT start, PNT end, int width, int color)
	{
		Paint paint = paint(Paint.Style.STROKE, width, color);
		// Dashes scale with width: width 3 gives 12 pixels drawn, then 6 skipped.
		paint.setPathEffect(new DashPathEffect(new float[]{width * 4, width * 2}, 0));
		m_Canvas.drawLine(start.m_X, start.m_Y, end.m_X, end.m_Y, paint);
	}
	
	//Width of the text's box: the whole line, or the widest character of a vertical column
	public int getTextWidth(String text, int size, boolean vertical)
	{
		Paint paint = textPaint(size, 0);
		if(!vertical)
			return (int) Math.ceil(paint.measureText(text));
		float width = 0;
		for(int i = 0; i < text.length(); i++)
			width = Math.max(width, paint.measureText(text, i, i + 1));
		return (int) Math.ceil(width);
	}
	
	//point is the top-left of a box size pixels high
	public void drawText(String text, int size, PNT point, int color)
	{
		Paint paint = textPaint(size, color);
		// drawText takes a baseline: top 500 with size 20 gives baseline 520 minus the descent, so
		// descenders end at 520.
		m_Canvas.drawText(text, point.m_X, point.m_Y + size - paint.descent(), paint);
	}
	
	//One character every size pixels downwards
	public void drawVerticalText(String text, int size, PNT point, int color)
	{
		for(int i = 0; i < text.length(); i++)
		{
			// For "ABC" at y 50 and size 20, the characters start at 50, 70 and 90.
			drawText(text.substring(i, i + 1), size, new PNT(point.m_X, point.m_Y + i * size), color);
		}
	}
	
	private Path toPath(PNT[] points, int count)
	{
		Path path = new Path();
		// Needs at least one point; only the first count entries are used.
		path.moveTo(points[0].m_X, points[0].m_Y);
		for(int i = 1; i < count; i++)
			path.lineTo(points[i].m_X, points[i].m_Y);
		return path;
	}
	
	private Paint paint(Paint.Style style, int width, int color)
	{
		// Reset clears the previous caller's settings, so callers must finish with the returned
		// Paint before asking for another.
		m_Paint.reset();
		m_Paint.setStyle(style);
		m_Paint.setStrokeWidth(width);
		m_Paint.setColor(color);
		return m_Paint;
	}
	
	//Text takes the font file set by CTPData.SetFontPath, when one is set
	private Paint textPaint(int size, int color)
	{
		// The typeface is rebuilt only when CTPData's path changes; a null or empty path gives the
		// default face.
		if(!Objects.equals(m_strFontPath, CTPData.m_strFontPath))
		{
			m_strFontPath = CTPData.m_strFontPath;
			m_Typeface = TextUtils.isEmpty(m_strFontPath) ? Typeface.DEFAULT : Typeface.createFromFile(m_strFontPath);
		}
		Paint paint = paint(Paint.Style.FILL, 0, color);
		paint.setTextSize(size);
		paint.setTypeface(m_Typeface);
		return paint;
	}
}
