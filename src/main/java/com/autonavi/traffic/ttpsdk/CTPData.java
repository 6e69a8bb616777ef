/*
 * Renders a 960×600 traffic tips panel into a bitmap from the vector data in m_VectorInfo, drawing
 * through the IRender passed to the constructor. Show paints in fixed layers: background fill, all
 * lines, area backgrounds, area fills and then text, so each layer can cover the ones before it.
 * Every colour is an index into the shared table m_vRGBData and is made fully opaque before
 * drawing. Clear empties the lists, so the next Show draws only the background. The background
 * colour and font path are static, so every instance shares them.
 */
package com.autonavi.traffic.ttpsdk;

import android.graphics.Bitmap;

import java.util.Vector;

//Traffic Tips Panel 
public class CTPData 
{
	public static final int PANEL_WIDTH = 960;
	public static final int PANEL_HEIGTH = 600;
	private final int  HORIZONTAL_WORD_SPACING = 3;
	
	private static int m_bgcolor = 0xFF041831; //默认深蓝色
	public static String m_strFontPath = "";
	
	public IRender m_pstRender;
	
	
	public static Boolean SetBgColor(int nColor){CTPData.m_bgcolor = nColor;return true;}
	public static void SetFontPath(String strFontPath){CTPData.m_strFontPath = strFontPath;}
	
	public byte m_IsTrafficInfo;//解析是否包含了交通信息 0-不包含 1-包含
	public byte m_IsTrafficEvent;//解析是否包含了摄像头事件信息 0-不包含 1-包含
	public byte m_IsVectorInfo; //解析是否包含了矢量信息 0-不包含 1-包含
	public byte m_Version; //接口数据版本号
	public byte m_IsLineWidth;
	public VectorInfo m_VectorInfo = new VectorInfo();
	
	public CTPData(IRender pstRender){m_pstRender = pstRender;}
	
	public Bitmap Show()
	{
		// Without a renderer nothing can be drawn, so no bitmap is returned.
		if(m_pstRender == null)
			return null;
		
		// The first corner is repeated as the fifth point to close the rectangle that covers the
		// whole panel.
		PNT[] vertex = new PNT[5];
		vertex[0] = new PNT(0, 0);
		vertex[1] = new PNT(PANEL_WIDTH, 0);
		vertex[2] = new PNT(PANEL_WIDTH, PANEL_HEIGTH);
		vertex[3] = new PNT(0, PANEL_HEIGTH);
		vertex[4] = new PNT(0, 0);
		
		//填充背景颜色
		m_pstRender.DrawPolyon(vertex, 5, 1, m_bgcolor, m_bgcolor);
		
		//绘制所有线路
		for(int i = 0; i < m_VectorInfo.m_vLineList.size(); i++)
		{
			drawLine(m_VectorInfo.m_vLineList.get(i));
		}
		
		// 绘制所有区域背景
		for(int i = 0; i < m_VectorInfo.m_vAreaList.size(); i++)
		{
			drawArea(m_VectorInfo.m_vAreaList.get(i), true);
		}
		
		// 绘制所有区域内容
		for(int i = 0; i < m_VectorInfo.m_vAreaList.size(); i++)
		{
			drawArea(m_VectorInfo.m_vAreaList.get(i), false);
		}
		
		//绘制所有文本
		for(int i = 0; i < m_VectorInfo.m_vTextList.size(); i++)
		{
			drawText(m_VectorInfo.m_vTextList.get(i));
		}
		
		return m_pstRender.getBitmap();
	}
	
	public void Clear() 
	{
		//回收文字占用内存		
		for(int i = 0; i < m_VectorInfo.m_vTextList.size(); i++)
		{
			m_VectorInfo.m_vTextList.get(i).m_TextData = "";
		}
		
		// Once the lists are empty, Show finds no lines, areas or texts and draws only the
		// background.
		m_VectorInfo.m_vTextList.clear();
		m_VectorInfo.m_vRGBData.clear();
		m_VectorInfo.m_vTextList.clear();
		m_VectorInfo.m_vLineList.clear();
		m_VectorInfo.m_vAreaList.clear();
		m_VectorInfo.m_vIconList.clear();
	}
	
	/**
	 * @param isBackground 表明是否是绘制区域背景
	 */
	private void drawArea(VectorArea pstArea, boolean isBackground)
	{
		if(m_pstRender == null) 
		{
			return;
		}
		
		// In the background pass only areas flagged m_IsBackground are drawn; the fill pass draws
		// every area.
		if(!isBackground|| pstArea.m_IsBackground != 0)
		{
			boolean isClosed = true;//是否封闭
			int nVertexCount = pstArea.m_vPoints.size();
			
			// An open ring gets its first point appended, e.g. four corners whose first and last
			// points differ become five vertices. At least one point is needed, since get(0) runs
			// unconditionally.
			if( (pstArea.m_vPoints.get(0).m_X != (pstArea.m_vPoints.get(nVertexCount-1).m_X))
				||
				(pstArea.m_vPoints.get(0).m_Y != (pstArea.m_vPoints.get(nVertexCount-1).m_Y))
			  )
			{
				isClosed = false;
				nVertexCount++;    //非封闭区域补上首点
			}
			
			PNT[] vertext = new PNT[nVertexCount];			
			for(int i = 0; i < nVertexCount; i++)
			{
				if(!isClosed && i == nVertexCount -1)
				{
					vertext[i] = new PNT(pstArea.m_vPoints.get(0).m_X, pstArea.m_vPoints.get(0).m_Y);
				}
				else
				{
					vertext[i] = new PNT(pstArea.m_vPoints.get(i).m_X, pstArea.m_vPoints.get(i).m_Y);
				}
			}
			
			if(isBackground && pstArea.m_IsBackground != 0)
			{
				// ORing with 0xFF000000 sets full alpha, so a table value of 0x336699 becomes
				// 0xFF336699. Background areas are outlined at width 4 rather than filled.
				int color = 0xFF000000 | m_VectorInfo.m_vRGBData.get(pstArea.m_AreaBkColorIndex);		
	            m_pstRender.DrawPolyLine(vertext, nVertexCount, 4, color);
			}
			else
			{
				//区域填充颜色
		        int color =  0xFF000000 | m_VectorInfo.m_vRGBData.get(pstArea.m_AreaColorIndex);
		        m_pstRender.DrawPolyon(vertext,nVertexCount,1,color,color);
			}
		}	
	}
	
	private void drawLine(VectorLine pstLine)
	{
		if(m_pstRender == null) 
		{
			return;
		}
		
		int nVertexCount = pstLine.m_vPoints.size();
		PNT start = new PNT(0,0),end = new PNT(0,0);
		
		// 单线宽
		final int nWidth = 3;
		// n points give n-1 segments, so fewer than two points draw nothing. start and end are
		// reused and reset on each step.
		for(int i = 0; i < nVertexCount -1; i++)
		{
			start.SetData(pstLine.m_vPoints.get(i).m_X, pstLine.m_vPoints.get(i).m_Y);
			end.SetData(pstLine.m_vPoints.get(i+1).m_X, pstLine.m_vPoints.get(i+1).m_Y);
			
			int nColor = 0xFF000000 | m_VectorInfo.m_vRGBData.get(pstLine.m_LineColorIndex);
			// Any nonzero m_IsDashLine selects the dashed style.
			if(pstLine.m_IsDashLine == 0)//实线
			{
				m_pstRender.DrawLine(start, end, nWidth, nColor);
			}
			else
			{
				//绘制虚线	
				m_pstRender.DashLineEx(start, end, nWidth, nColor);
			}
		}
	}
	
	private void drawText(VectorText pstText)
	{		
		//绘制文本
		int x = pstText.m_Point.m_X;
		int y = pstText.m_Point.m_Y;

		int h = pstText.m_TextSize;
		
		boolean bVerticalFont = false;//是否是竖排字体
		
		if(pstText.m_Direction == 1) //竖版
		{
			// Vertical text stacks its characters, so the height is size times length; e.g. size
			// 20 with 4 characters gives 80.
			h = h * pstText.m_TextData.length();
			bVerticalFont = true;
		}
		else
		{
			bVerticalFont = false;
		}
		
		int cx = m_pstRender.getTextWidth(pstText.m_TextData, pstText.m_TextSize, bVerticalFont);
		
		// 如果需要边框
		if(pstText.m_IsFrame != 0)
		{
			
			int recSpaceH = 4;//边框尺寸控制
			int recSpaceW = 4;			
			
			PNT vertex[] = new PNT[5];//这里有5个点
			// The frame pads the cx-by-h text box by 4 pixels on each side: text at (100, 50) with
			// cx 60 and h 20 gets corners from (96, 46) to (164, 74).
			vertex[0] = new PNT(x - recSpaceW, y - recSpaceH);
			vertex[1] = new PNT(x + cx + recSpaceW, y - recSpaceH);
			vertex[2] = new PNT(x + cx + recSpaceW, y + h + recSpaceH);
			vertex[3] = new PNT(x - recSpaceW, y + h + recSpaceH);
			vertex[4] = new PNT(x - recSpaceW, y- recSpaceH - 1);	
			
			int nPenColor = 0xFF000000 | m_VectorInfo.m_vRGBData.get(pstText.m_FrmColorIndex);
			int nFillColor = 0xFF000000 | m_VectorInfo.m_vRGBData.get(pstText.m_FrmBkColorIndex);
			
			//绘制边框并填充
			m_pstRender.DrawPolyLine(vertex,5,4, nPenColor);
			m_pstRender.DrawPolyon(vertex,5,2, nFillColor, nFillColor);
		}
		
		// 文本颜色
		int nTextColor = 0xFF000000 | m_VectorInfo.m_vRGBData.get(pstText.m_TextColorIndex);
		PNT drawPoint = new PNT(pstText.m_Point.m_X, pstText.m_Point.m_Y);
		
		// Only direction 0 is drawn horizontally; any other value is drawn vertically, though only
		// direction 1 scaled h above.
		if(pstText.m_Direction == 0)
		{
			m_pstRender.drawText(pstText.m_TextData, pstText.m_TextSize, drawPoint, nTextColor);
		}
		else
		{		
			m_pstRender.drawVerticalText(pstText.m_TextData, pstText.m_TextSize, drawPoint, nTextColor);			
		}
	}
}
