/*
 * Static JNI bindings for a native heat map layer. nativeCreate returns a handle that every other
 * method takes as pthis, so the handle must be created first and passed to nativeDestroy last.
 */
package com.autonavi.amap.mapcore;

public class AMapNativeHeatMapLayer {

	public static native long nativeCreate();
	public static native long nativeDestroy(long pthis);
	public static native void nativeSetGLShaderManager(long pthis, long nativepShaderManager);
	public static native void nativeRender(long pthis, float[] projection, float[] modelview, int w, int h, float alpha);
	public static native void nativeSetOptions(long pthis, double[] latlngs, int size, float range, int[] colors, float[] values, float intensity, float minIntensity, float maxIntensity, float mapScaleOffset, int layerLevel, double version);
	public static native Object nativeGetHeatMapItem(long pthis, double latitude, double longitude);

}
