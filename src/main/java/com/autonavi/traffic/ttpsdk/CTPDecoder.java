/*
 * Parses a binary traffic panel packet from a ByteBuffer into a CTPData. Decoder reads a flag byte
 * and three-byte section lengths, then hands the vector section to paserVectorInfo. That method
 * reads the colour palette and the per-kind lengths, then calls the text, line, area and icon
 * parsers in that order. Those parsers share parsePanelCoord for packed three-byte coordinates and
 * bytes2Int for little-endian integers. They read the colour index width from the CTPData stored
 * by the current Decoder call, so Decoder must run first; all reads advance one shared buffer
 * position, so the read order here is the wire order.
 */
package com.autonavi.traffic.ttpsdk;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Vector;

public class CTPDecoder {
	private int m_RegionMaxX;
	private int m_RegionMaxY;
	private int m_RelativeCoordDataLen;
	private int m_TPEventLeng;
	private int m_TrafficInfoDataCount;
	private int m_TrafficInfoLeng;
	private int m_VectorInfoLeng;
	/**
	 * Output of the current Decoder call; the sub-parsers read the colour index width from its
	 * m_VectorInfo.
	 */
	private CTPData m_pstTPData = null;

	public boolean Decoder(ByteBuffer in, int inlen, CTPData out) {
		m_pstTPData = out;
		if (in == null || inlen <= 0 || m_pstTPData == null) {
			return false;
		}

		// Flag byte: bits 0-2 version, bit 3 traffic info, bit 4 event, bit 5 line width, bit 6
		// vector info; 0x48 gives version 0 with traffic info and vector info set.
		byte tmp = in.get();
		m_pstTPData.m_Version = (byte) (tmp & 0x07);
		m_pstTPData.m_IsTrafficInfo = (byte) ((tmp & 0x08) >> 3);
		m_pstTPData.m_IsTrafficEvent = (byte) ((tmp & 0x10) >> 4);
		m_pstTPData.m_IsLineWidth = (byte) ((tmp & 0x20) >> 5);
		m_pstTPData.m_IsVectorInfo = (byte) ((tmp & 0x40) >> 6);

		m_TrafficInfoLeng = 0;
		// Each present section adds a three-byte little-endian length, in the order traffic info,
		// event, vector info; an absent section leaves its length at 0.
		byte[] leng = new byte[3];
		if (m_pstTPData.m_IsTrafficInfo != 0) {
			in.get(leng);
			m_TrafficInfoLeng = bytes2Int(leng);
		}

		m_TPEventLeng = 0;
		if (m_pstTPData.m_IsTrafficEvent != 0) {
			in.get(leng);
			m_TPEventLeng = bytes2Int(leng);
		}

		m_VectorInfoLeng = 0;
		if (m_pstTPData.m_IsVectorInfo != 0) {
			in.get(leng);
			m_VectorInfoLeng = bytes2Int(leng);

			// Rejects a packet shorter than the declared section lengths plus the flag byte;
			// running out of bytes later throws BufferUnderflowException rather than returning
			// false.
			if (inlen < m_TrafficInfoLeng + m_TPEventLeng
					+ m_VectorInfoLeng + 1) {
				return false;
			}
			if (!paserVectorInfo(in, m_VectorInfoLeng - 3,
					m_pstTPData.m_VectorInfo)) {
				return false;
			}
		}
		
		return true;
	}

	// Little-endian: the first byte is the least significant
	private static int bytes2Int(byte[] b) {
		int mask = 0xff;
		int temp = 0;
		int res = 0;
		for (int i = 0; i < b.length; i++) {
			// Each byte is masked before shifting, so it adds 0..255 instead of a sign-extended
			// value; {0x34, 0x12, 0x00} gives 0x34 + (0x12 << 8) = 4660.
			temp = (b[i] & mask) << (i * 8);
			res += temp;
		}
		return res;
	}

	private boolean paserVectorInfo(ByteBuffer in, int inleng,
			VectorInfo out) {
		if (in.remaining() <= 0 || out == null) {
			return false;
		}

		// Vector header: background colour index, a flag byte (bit 1 text, bit 2 line, bit 3 area,
		// bit 4 icon), then the palette count.
		out.m_BGColorIndex = in.get();

		byte tmp = in.get();
		out.m_ColorIndexLen = (byte) (tmp & 0x01);
		out.m_ColorIndexLen = 1;
		out.m_IsText = (byte) ((tmp & 0x02) >> 1);
		out.m_IsLine = (byte) ((tmp & 0x04) >> 2);
		out.m_IsArea = (byte) ((tmp & 0x08) >> 3);
		out.m_IsIcon = (byte) ((tmp & 0x10) >> 4);

		// The count is one unsigned byte, so a palette holds up to 255 colours.
		int cnt = in.get() & 0xff;
		int i = 0;
		byte[] bValue = new byte[3];
		int iValue = 0;
		// Each palette entry is a three-byte little-endian value appended to m_vRGBData in wire
		// order.
		for (i = 0; i < cnt; i++) {
			in.get(bValue);
			iValue = bytes2Int(bValue);
			out.m_vRGBData.add(iValue);
		}

		// All four kind lengths come before any item data and are read only for kinds whose flag
		// is set.
		out.m_TextDataLen = 0;
		if (out.m_IsText != 0) {
			in.get(bValue);
			out.m_TextDataLen = bytes2Int(bValue);
		}

		out.m_LineDataLen = 0;
		if (out.m_IsLine != 0) {
			in.get(bValue);
			out.m_LineDataLen = bytes2Int(bValue);
		}

		out.m_AreaDataLen = 0;
		if (out.m_IsArea != 0) {
			in.get(bValue);
			out.m_AreaDataLen = bytes2Int(bValue);
		}

		out.m_IconDataLen = 0;
		if (out.m_IsIcon != 0) {
			in.get(bValue);
			out.m_IconDataLen = bytes2Int(bValue);
		}

		// Each sub-parser returns false without reading when its length is 0 or the buffer has
		// nothing left.
		if (out.m_IsText != 0) {
			paserVectorText(in, out.m_TextDataLen, out.m_vTextList);
		}
		if (out.m_IsLine != 0) {
			paserVectorLine(in, out.m_LineDataLen, out.m_vLineList);
		}
		if (out.m_IsArea != 0) {
			paserVectorArea(in, out.m_AreaDataLen, out.m_vAreaList);
		}
		if (out.m_IsIcon != 0) {
			paserVectorIcon(in, out.m_IconDataLen, out.m_vIconList);
		}

		return true;
	}

	private boolean paserVectorText(ByteBuffer in, int inleng,
			Vector<VectorText> vTextList) {
		if (in.remaining() <= 0 || inleng <= 0) {
			return false;
		}

		// The high nibble of this byte sets how many bytes each following point coordinate takes.
		byte tmp = in.get();
		byte byFontCount = (byte) ((tmp & 0xf0) >> 4);

		short TextCount = in.getShort();
		short PointCount = 0;
		VectorText pVectorText = null;
		byte[] byHead = new byte[3];

		byte[] bytexdata = new byte[byFontCount];
		PannelCoord beg = null;

		for (int i = 0; i < TextCount; i++) {
			pVectorText = new VectorText();
			PointCount = in.getShort();

			in.get(byHead);
			beg = parsePanelCoord(byHead);
			pVectorText.m_Point.m_X = beg.x;
			pVectorText.m_Point.m_Y = beg.y;

			// Points after the first are read only to move the buffer past them; each text keeps
			// just its anchor point.
			for (int h = 0; h < PointCount - 1; h++) {
				VectorPoint pVectorPoint = new VectorPoint();
				pVectorPoint.m_X = 0;
				in.get(bytexdata);
				pVectorPoint.m_X = bytes2Int(bytexdata);
				
				pVectorPoint.m_Y = 0;
				in.get(bytexdata);
				pVectorPoint.m_Y = bytes2Int(bytexdata);

			}
			pVectorText.m_TextSize = in.get();
			tmp = in.get();
			pVectorText.m_Direction = (byte) (tmp & 0x01);
			pVectorText.m_IsFrame = (byte) ((tmp & 0x02) >> 1);

			pVectorText.m_TextAngel = in.get();
			pVectorText.m_TextLen = in.get();
			pVectorText.m_TextData = "";

			// m_TextLen bytes are decoded as GBK, and CR and LF are then stripped so the label is
			// a single line.
			byte[] btmp = new byte[pVectorText.m_TextLen];
			in.get(btmp);
			try {
				pVectorText.m_TextData = new String(btmp, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				continue;
			}
			pVectorText.m_TextData = pVectorText.m_TextData.replace("\r", "");
			pVectorText.m_TextData = pVectorText.m_TextData.replace("\n", "");
			pVectorText.m_TextColorIndex = 0;
			// The index width is m_ColorIndexLen, which paserVectorInfo sets to 1, so each index
			// is one byte; a framed text reads two more, frame and frame background.
			byte[] bytecolor = new byte[m_pstTPData.m_VectorInfo.m_ColorIndexLen];
			in.get(bytecolor);
			pVectorText.m_TextColorIndex = bytes2Int(bytecolor);

			if (pVectorText.m_IsFrame != 0) {
				pVectorText.m_FrmColorIndex = 0;
				bytecolor = new byte[m_pstTPData.m_VectorInfo.m_ColorIndexLen];
				in.get(bytecolor);
				pVectorText.m_FrmColorIndex = bytes2Int(bytecolor);

				pVectorText.m_FrmBkColorIndex = 0;
				bytecolor = new byte[m_pstTPData.m_VectorInfo.m_ColorIndexLen];
				in.get(bytecolor);
				pVectorText.m_FrmBkColorIndex = bytes2Int(bytecolor);
			}
			vTextList.add(pVectorText);
		}

		return true;
	}

	/**
	 * Unpacks three bytes into two signed 11-bit values and a signed 2-bit value: x is byte 0 plus
	 * the low 3 bits of byte 1, y is the high 5 bits of byte 1 plus the low 6 bits of byte 2. For
	 * {0xFF, 0x07, 0x00}, x = 255 + 1792 = 2047, which is above 1023 and becomes -1, and y = 0.
	 */
	private PannelCoord parsePanelCoord(byte[] inData) {
		PannelCoord out = new PannelCoord();

		out.x = 0;
		out.y = 0;
		out.reverse = 0;

		out.x += (inData[0] & 0xff);
		out.x += ((inData[1] << 8) & 0X0700);
		if (out.x > 1023) {
			out.x -= 2048;
		}

		out.y += ((inData[1] >> 3) & 0x001F);
		out.y += ((inData[2] << 5) & 0X07E0);
		if (out.y > 1023) {
			out.y -= 2048;
		}

		// Top two bits of byte 2; values 2 and 3 map to -2 and -1, so reverse lies in -2..1.
		out.reverse = (inData[2] & 0XC0) >> 6;
		if (out.reverse > 1) {
			out.reverse -= 4;
		}
		return out;
	}

	private boolean paserVectorLine(ByteBuffer in, int inleng,
			Vector<VectorLine> vLineList) {
		if (in.remaining() <= 0 || inleng <= 0) {
			return false;
		}

		@SuppressWarnings("unused")
		byte LineColorOffset = in.get();
		// Counts are shorts in the buffer's byte order, which ShowPanle sets to little-endian; a
		// count of 0 or below adds no lines.
		short LineCount = in.getShort();
		short PointCount = 0;

		PannelCoord coord;
		VectorLine pVectorLine = null;
		VectorPoint pVectorPoint = null;
		byte[] bytexdata = new byte[3];
		for (int i = 0; i < LineCount; i++) {
			pVectorLine = new VectorLine();
			PointCount = in.getShort();

			in.get(bytexdata);
			coord = parsePanelCoord(bytexdata);

			pVectorPoint = new VectorPoint();
			pVectorPoint.m_X = coord.x;
			pVectorPoint.m_Y = coord.y;

			pVectorLine.m_vPoints.add(pVectorPoint);

			// Following points are relative to the first point
			for (int h = 0; h < PointCount - 1; h++) {
				in.get(bytexdata);
				coord = parsePanelCoord(bytexdata);

				pVectorPoint = new VectorPoint();
				pVectorPoint.m_X = coord.x;
				pVectorPoint.m_Y = coord.y;

				// Offsets are added to the first point, not the previous one: a first point (100,
				// 50) and an offset (-1, 3) give (99, 53).
				pVectorPoint.m_X += pVectorLine.m_vPoints.elementAt(0).m_X;
				pVectorPoint.m_Y += pVectorLine.m_vPoints.elementAt(0).m_Y;
				pVectorLine.m_vPoints.add(pVectorPoint);
			}

			// After the points come a width byte, a flag byte (bit 0 background, bit 1 dashed),
			// the line colour index, and a background index only when bit 0 is set.
			pVectorLine.m_LineWidth = in.get();
			byte tmp = in.get();
			pVectorLine.m_IsBackground = ((tmp & 0x01) >> 0);
			pVectorLine.m_IsDashLine = (byte) ((tmp & 0x02) >> 1);
			pVectorLine.m_LineColorIndex = 0;

			byte[] bytecolor = new byte[m_pstTPData.m_VectorInfo.m_ColorIndexLen];
			in.get(bytecolor);

			pVectorLine.m_LineColorIndex = bytes2Int(bytecolor);

			if (pVectorLine.m_IsBackground != 0) {

				pVectorLine.m_LineBkColorIndex = 0;

				in.get(bytecolor);

				pVectorLine.m_LineBkColorIndex = bytes2Int(bytecolor);
			}
			vLineList.add(pVectorLine);
		}
		return true;
	}

	private boolean paserVectorArea(ByteBuffer in, int inleng,
			Vector<VectorArea> vAreaList) {
		if (in.remaining() <= 0 || inleng <= 0) {
			return false;
		}

		// The first header byte is skipped; each area then follows the line layout without width
		// and dash flags.
		in.get();
		short AreaCount = in.getShort();
		short PointCount = 0;
		VectorArea pVectorArea = null;

		byte[] bytexdata = new byte[3];
		for (int i = 0; i < AreaCount; i++) {

			pVectorArea = new VectorArea();
			// The anchor point is read even when PointCount is 0 or negative; the loop guard then
			// reads no further points.
			PointCount = in.getShort();

			PannelCoord tmp;
			VectorPoint pVectorPoint = null;
			pVectorPoint = new VectorPoint();
			in.get(bytexdata);
			tmp = parsePanelCoord(bytexdata);
			pVectorPoint.m_X = tmp.x;
			pVectorPoint.m_Y = tmp.y;
			pVectorArea.m_vPoints.add(pVectorPoint);

			// Following points are relative to the first point
			for (int h = 0; PointCount > 0 && h < PointCount - 1; h++) {
				in.get(bytexdata);
				tmp = parsePanelCoord(bytexdata);
				pVectorPoint = new VectorPoint();
				pVectorPoint.m_X = tmp.x;
				pVectorPoint.m_Y = tmp.y;
				pVectorPoint.m_X += pVectorArea.m_vPoints.elementAt(0).m_X;
				pVectorPoint.m_Y += pVectorArea.m_vPoints.elementAt(0).m_Y;
				pVectorArea.m_vPoints.add(pVectorPoint);
			}
			byte tmp1 = in.get();
			pVectorArea.m_IsBackground = (byte) ((tmp1 & 0x01) >> 0);
			byte[] bytecolor = new byte[m_pstTPData.m_VectorInfo.m_ColorIndexLen];
			pVectorArea.m_AreaColorIndex = 0;
			in.get(bytecolor);
			pVectorArea.m_AreaColorIndex = bytes2Int(bytecolor);
			if (pVectorArea.m_IsBackground != 0) {
				pVectorArea.m_AreaBkColorIndex = 0;
				in.get(bytecolor);
				pVectorArea.m_AreaBkColorIndex = bytes2Int(bytecolor);
			}
			vAreaList.add(pVectorArea);
		}
		return true;
	}

	private boolean paserVectorIcon(ByteBuffer in, int inleng,
			Vector<VectorIcon> vIconList) {
		if (in.remaining() <= 0 || inleng <= 0) {
			return false;
		}

		// Only the skipped byte and the count are read; no per-icon bytes follow, and the list
		// gets IconCount references to the one VectorIcon made here.
		in.get();
		short IconCount = in.getShort();
		VectorIcon pVectorIcon = new VectorIcon();
		for (int i = 0; i < IconCount; i++) {
			vIconList.add(pVectorIcon);
		}
		return true;
	}

	private boolean paserTrafficInfoData(ByteBuffer in, int inleng,
			CTPData out) {

		return true;
	}
	
	/**
	 * Result of parsePanelCoord, with x and y in -1024..1023.
	 */
	class PannelCoord {
		int x;
		int y;
		int reverse;
	}
}
