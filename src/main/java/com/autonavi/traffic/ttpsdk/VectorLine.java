/*
 * A decoded line: its points, width, background and dash flags, and two colour indexes.
 */
package com.autonavi.traffic.ttpsdk;

import java.util.Vector;

public class VectorLine
{
	public Vector<VectorPoint> m_vPoints = new Vector<VectorPoint>();
	public byte m_LineWidth;
	public int m_IsBackground;
	public byte m_IsDashLine;
	public int m_LineColorIndex;
	public int m_LineBkColorIndex;
}
