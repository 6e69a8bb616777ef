/*
 * Builds panel bytes by hand, has CTPPShowView.ShowPanle decode and draw them, and checks chosen
 * pixels of the 960x600 result. panel() lays out a header, a palette, every section's byte length
 * and then the section bodies; variants add event and icon sections, widen the palette, change the
 * background or corrupt the data.
 */
package com.autonavi.traffic.ttpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CTPPShowViewTest {

	/**
	 * Expected wherever nothing is drawn; palette entries have no alpha byte, yet drawn pixels
	 * come out opaque, e.g. 0xFF0000 as 0xFFFF0000.
	 */
	private static final int BACKGROUND = 0xFF041831;
	// red line, green area, blue area outline, yellow dashed line, white frame, navy frame fill
	private static final int[] PALETTE = {0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFFFFFF, 0x000080};

	private static void u16(ByteArrayOutputStream out, int value) {
		out.write(value);
		out.write(value >> 8);
	}

	private static void u24(ByteArrayOutputStream out, int value) {
		u16(out, value);
		out.write(value >> 16);
	}

	// 11-bit x, 11-bit y
	private static void point(ByteArrayOutputStream out, int x, int y) {
		out.write(x);
		// For (100, 500): byte 0 is 0x64, byte 1 holds x's bits 8 to 10 (0) and y's low five bits
		// (20) shifted up three, 0xA0, and byte 2 is y >> 5, 15.
		out.write(((x >> 8) & 0x07) | (y << 3));
		out.write((y >> 5) & 0x3F);
	}

	private static void text(ByteArrayOutputStream out, int x, int y, int style, String text, int... colours) {
		byte[] gbk = text.getBytes(Charset.forName("GBK"));
		u16(out, 1);
		point(out, x, y);
		// Size 20, style bits, a zero byte and the GBK byte count precede the characters; style
		// 0x02 frames the text with two more colour indexes.
		out.writeBytes(new byte[] {20, (byte) style, 0, (byte) gbk.length});
		out.writeBytes(gbk);
		for (int colour : colours) {
			out.write(colour);
		}
	}

	// A horizontal line from (50, y) to (400, y)
	private static void line(ByteArrayOutputStream out, int y, int flags, int colour) {
		u16(out, 2);
		point(out, 50, y);
		// Points after the first are offsets from it: 50 + 350 gives 400.
		point(out, 350, 0);
		// Width 3, then flags (0x02 dashed) and the palette index.
		out.writeBytes(new byte[] {3, (byte) flags, (byte) colour});
	}

	// withEventAndIcon adds an empty event section and an icon section to the headers
	static byte[] panel(int[] palette, boolean withEventAndIcon) {
		ByteArrayOutputStream texts = new ByteArrayOutputStream();
		texts.write(0);
		u16(texts, 2);
		text(texts, 100, 500, 0x02, "Panel", 0, 4, 5);
		text(texts, 900, 50, 0x01, "ABC", 0);

		ByteArrayOutputStream lines = new ByteArrayOutputStream();
		lines.write(0);
		u16(lines, 2);
		line(lines, 100, 0x00, 0);
		line(lines, 200, 0x02, 3);

		// a rectangle (500, 300) to (700, 450), left open, with a background outline
		ByteArrayOutputStream areas = new ByteArrayOutputStream();
		areas.write(0);
		u16(areas, 1);
		u16(areas, 4);
		point(areas, 500, 300);
		point(areas, 200, 0);
		point(areas, 200, 150);
		point(areas, 0, 150);
		// Flags 0x01, fill index 1 (green) and outline index 2 (blue); offsets from (500, 300)
		// give (700, 300), (700, 450) and (500, 450).
		areas.writeBytes(new byte[] {0x01, 1, 2});

		ByteArrayOutputStream icons = new ByteArrayOutputStream();
		icons.write(0);
		u16(icons, 1);
		ByteArrayOutputStream[] sections = withEventAndIcon
				? new ByteArrayOutputStream[] {texts, lines, areas, icons}
				: new ByteArrayOutputStream[] {texts, lines, areas};

		ByteArrayOutputStream vector = new ByteArrayOutputStream();
		// 0x1E sets one bit more than 0x0E, for the icon section.
		vector.writeBytes(new byte[] {0, (byte) (withEventAndIcon ? 0x1E : 0x0E), (byte) palette.length});
		for (int colour : palette) {
			u24(vector, colour);
		}
		for (ByteArrayOutputStream section : sections) {
			u24(vector, section.size());
		}
		for (ByteArrayOutputStream section : sections) {
			vector.writeBytes(section.toByteArray());
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(withEventAndIcon ? 0x50 : 0x40);
		if (withEventAndIcon) {
			u24(data, 3);
		}
		u24(data, vector.size() + 3);
		data.writeBytes(vector.toByteArray());
		return data.toByteArray();
	}

	private static int count(Bitmap bitmap, int colour, int left, int top, int right, int bottom) {
		int count = 0;
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				count += bitmap.getPixel(x, y) == colour ? 1 : 0;
			}
		}
		return count;
	}

	private static void assertPanelDrawn(Bitmap bitmap) {
		assertEquals(960, bitmap.getWidth());
		assertEquals(600, bitmap.getHeight());
		assertEquals(BACKGROUND, bitmap.getPixel(10, 590));
		assertEquals(0xFFFF0000, bitmap.getPixel(200, 100));
		// A dashed line leaves gaps, so yellow covers only part of the 350 pixels on row 200.
		int dashes = count(bitmap, 0xFFFFFF00, 50, 200, 400, 201);
		assertTrue(dashes > 50 && dashes < 300);
		assertEquals(0xFF00FF00, bitmap.getPixel(600, 375));
		// x 498 lies just left of the area's left edge at 500, where only the outline reaches.
		assertEquals(0xFF0000FF, bitmap.getPixel(498, 375));
		// frame fill below the framed text, text in its palette colour (red) inside both text boxes
		assertEquals(0xFF000080, bitmap.getPixel(101, 521));
		assertTrue(count(bitmap, 0xFFFF0000, 100, 500, 160, 520) > 10);
		assertTrue(count(bitmap, 0xFFFF0000, 900, 50, 920, 110) > 10);
	}

	@Test
	public void showsAPanel() {
		assertPanelDrawn(new CTPPShowView().ShowPanle(panel(PALETTE, false)));
	}

	@Test
	public void eventAndIconSectionsKeepTheOtherSectionsInPlace() {
		assertPanelDrawn(new CTPPShowView().ShowPanle(panel(PALETTE, true)));
	}

	@Test
	public void paletteOfMoreThan127ColoursRenders() {
		// 200 is written as the byte 0xC8, which a signed read would take as -56.
		int[] palette = new int[200];
		System.arraycopy(PALETTE, 0, palette, 0, PALETTE.length);
		assertPanelDrawn(new CTPPShowView().ShowPanle(panel(palette, false)));
	}

	@Test
	public void nextPanelTakesTheSetBackgroundAfterARelease() {
		// Release of another view comes first, so the colour set afterwards must still reach the
		// next panel.
		new CTPPShowView().Release();
		CTPPShowView view = new CTPPShowView();
		try {
			view.SetBgColor(0xFF336699);
			assertEquals(0xFF336699, view.ShowPanle(panel(PALETTE, false)).getPixel(10, 590));
		} finally {
			// Restoring the default keeps other tests' BACKGROUND check valid should the colour
			// outlive this view.
			view.SetBgColor(BACKGROUND);
		}
	}

	@Test
	public void unreadableBytesGiveNull() {
		CTPPShowView view = new CTPPShowView();
		assertNull(view.ShowPanle(null));
		assertNull(view.ShowPanle(new byte[0]));
		assertNull(view.ShowPanle(new byte[] {0x40, 1}));
		byte[] data = panel(PALETTE, false);
		// 0xFF in the low two bytes of the length makes it at least 65535, far beyond the data.
		data[1] = (byte) 0xFF;
		data[2] = (byte) 0xFF;
		assertNull(view.ShowPanle(data));
	}
}
