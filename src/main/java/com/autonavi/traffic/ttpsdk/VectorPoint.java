/*
 * One decoded point: its x and y coordinates.
 */
package com.autonavi.traffic.ttpsdk;

public class VectorPoint
{
	public int m_X;
	public int m_Y;
}
