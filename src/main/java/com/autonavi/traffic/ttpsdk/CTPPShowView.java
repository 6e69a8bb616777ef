/*
 * Turns a raw panel packet into a Bitmap. ShowPanle clears the previous CTPData and renderer,
 * wraps the bytes little-endian, decodes them with CTPDecoder into the CTPData built around the
 * renderer, then asks that data to draw itself.
 */
package com.autonavi.traffic.ttpsdk;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CTPPShowView {

	private static String tag = "TPPSDK";
	protected String m_strPath;

	protected CTPData m_pstTPData = null;
	protected CTPDecoder m_pstTPDecoder = null;
	protected int m_iCurIndex = -1;

	protected IRender m_pstRender = CRenderFactory.GetInstance();

	protected boolean m_bIsShowTextLocation;
	protected int m_iNetX;
	protected int m_iNetY;
	protected int m_iNetZ;

	public CTPPShowView() {
		if (m_pstRender != null) {
			// The renderer is sized to the panel constants before CTPData is built around it.
			m_pstRender.Initial(CTPData.PANEL_WIDTH, CTPData.PANEL_HEIGTH,0xff041831);
		}

		m_bIsShowTextLocation = false;
		m_iNetX = 53953;
		m_iNetY = 24813;
		m_iNetZ = 16;

		m_pstTPData = new CTPData(m_pstRender);
		m_pstTPDecoder = new CTPDecoder();
	}

	public Bitmap ShowPanle(byte[] data) {
		if (m_pstTPData != null && m_pstTPDecoder != null && data != null
				&& data.length > 0) {

			// Cleared before each decode because the decoder only appends to the CTPData lists.
			m_pstTPData.Clear();
			m_pstRender.Clear();

			try {
				ByteBuffer in = ByteBuffer.wrap(data);
				in.order(ByteOrder.LITTLE_ENDIAN);

				if (!m_pstTPDecoder.Decoder(in, data.length, m_pstTPData)) {
					return null;
				}

				return m_pstTPData.Show();
			} catch (Exception eg) {
				eg.printStackTrace();
				return null;
			}

		}

		return null;
	}

	public Boolean SetBgColor(int i) {
		if (m_pstTPData != null) {
			// The colour goes through a static CTPData method, so it is not tied to this view's
			// data.
			CTPData.SetBgColor(i);
			return true;
		}
		return false;
	}

	public void Release() {
		// Call last: it destroys and nulls the renderer that ShowPanle and CTPData use.
		m_pstRender.destroy();
		m_pstRender = null;
	}
}
