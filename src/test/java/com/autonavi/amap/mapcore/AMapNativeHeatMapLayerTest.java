package com.autonavi.amap.mapcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

// A plain JUnit test: a JNI library binds to the first classloader that loads it, and each
// Robolectric test runs in a classloader of its own.
public class AMapNativeHeatMapLayerTest {

	@BeforeClass
	public static void loadEngineStandIn() {
		// The path comes from the heatmap.lib system property, which the build has to set;
		// System.load needs an absolute path.
		System.load(System.getProperty("heatmap.lib"));
	}

	@Test
	public void layerLivesFromCreateToDestroy() {
		// A handle of 0 fails the test; the other calls all take this handle.
		long layer = AMapNativeHeatMapLayer.nativeCreate();
		assertNotEquals(0, layer);
		AMapNativeHeatMapLayer.nativeSetGLShaderManager(layer, 42L);
		AMapNativeHeatMapLayer.nativeSetOptions(layer, new double[] {39.90, 116.40, 31.23, 121.47}, 2, 20f,
				new int[] {0xFF00FF00, 0xFFFF0000}, new float[] {0.2f, 1f}, 1f, 0f, 1f, 0f, 10, 1.0);
		AMapNativeHeatMapLayer.nativeRender(layer, new float[16], new float[16], 960, 600, 1f);
		assertNull(AMapNativeHeatMapLayer.nativeGetHeatMapItem(layer, 39.90, 116.40));
		assertEquals(0, AMapNativeHeatMapLayer.nativeDestroy(layer));
	}
}
