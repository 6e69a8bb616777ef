/*
 * One decoded panel: palette, section flags, section byte lengths, and the decoded text, line,
 * area and icon lists.
 */
package com.autonavi.traffic.ttpsdk;

import java.util.Vector;

public class VectorInfo
{
	public byte m_BGColorIndex;
	public byte m_ColorIndexLen;
	public byte m_IsText;
	public byte m_IsLine;
	public byte m_IsArea;
	public byte m_IsIcon;
	public Vector<Integer> m_vRGBData = new Vector<Integer>(); //调色板 RGB
	/**
	 * Byte length of each section as read from the header.
	 */
	public int m_TextDataLen;
	public int m_LineDataLen;
	public int m_AreaDataLen;
	public int m_IconDataLen;
	public Vector<VectorText> m_vTextList = new Vector<VectorText>();
	public Vector<VectorLine> m_vLineList = new Vector<VectorLine>();
	public Vector<VectorArea> m_vAreaList = new Vector<VectorArea>();
	public Vector<VectorIcon> m_vIconList = new Vector<VectorIcon>();
}
