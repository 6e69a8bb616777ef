/*
 * A decoded area: its outline points, a background flag and two colour indexes.
 */
package com.autonavi.traffic.ttpsdk;

import java.util.Vector;

public class VectorArea
{
	public Vector<VectorPoint> m_vPoints = new Vector<VectorPoint>();
	public byte m_IsBackground;
	public int m_AreaColorIndex;
	public int m_AreaBkColorIndex;
}
