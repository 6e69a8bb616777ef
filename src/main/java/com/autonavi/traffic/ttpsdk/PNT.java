package com.autonavi.traffic.ttpsdk;

//A point on the render surface, in pixels
public class PNT
{
	public int m_X;
	public int m_Y;
	
	/**
	 * Pixels, not clamped to the bitmap; negative values are kept.
	 */
	public PNT(int x, int y){SetData(x, y);}
	
	public void SetData(int x, int y){m_X = x;m_Y = y;}
}
