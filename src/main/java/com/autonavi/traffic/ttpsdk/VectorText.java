/*
 * One decoded text: position, size, direction, frame, angle, byte length, characters and palette
 * indexes for text and frame.
 */
package com.autonavi.traffic.ttpsdk;

public class VectorText
{
	public VectorPoint m_Point = new VectorPoint();
	public byte m_TextSize;
	public byte m_Direction; //0-横排 1-竖排
	public byte m_IsFrame;
	public byte m_TextAngel;
	public byte m_TextLen;
	public String m_TextData;
	public int m_TextColorIndex;
	public int m_FrmColorIndex;
	public int m_FrmBkColorIndex;
}
