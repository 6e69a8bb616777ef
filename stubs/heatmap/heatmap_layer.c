/*
 * Stands in for the map engine's native heat-map layer, a GL renderer that can't be had here:
 * the JNI functions of com.autonavi.amap.mapcore.AMapNativeHeatMapLayer. A layer keeps what it is
 * handed; rendering draws nothing (there is no GL here) and no item is ever found.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    jlong shaderManager;
    double *latlngs;
    int size;
    float range;
    int *colors;
    int colorCount;
    float *values;
    int valueCount;
    float intensity, minIntensity, maxIntensity, mapScaleOffset;
    int layerLevel;
    double version;
} HeatMapLayer;

static void *copyArray(JNIEnv *env, jarray array, size_t elementSize, int *count) {
    *count = array == NULL ? 0 : (*env)->GetArrayLength(env, array);
    if (*count == 0) {
        return NULL;
    }
    void *copy = malloc(*count * elementSize);
    void *elements = (*env)->GetPrimitiveArrayCritical(env, array, NULL);
    memcpy(copy, elements, *count * elementSize);
    (*env)->ReleasePrimitiveArrayCritical(env, array, elements, JNI_ABORT);
    return copy;
}

JNIEXPORT jlong JNICALL Java_com_autonavi_amap_mapcore_AMapNativeHeatMapLayer_nativeCreate(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(HeatMapLayer));
}

JNIEXPORT jlong JNICALL Java_com_autonavi_amap_mapcore_AMapNativeHeatMapLayer_nativeDestroy(JNIEnv *env, jclass cls, jlong pthis) {
    HeatMapLayer *layer = (HeatMapLayer *) (intptr_t) pthis;
    if (layer != NULL) {
        free(layer->latlngs);
        free(layer->colors);
        free(layer->values);
        free(layer);
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_autonavi_amap_mapcore_AMapNativeHeatMapLayer_nativeSetGLShaderManager(JNIEnv *env, jclass cls, jlong pthis, jlong shaderManager) {
    ((HeatMapLayer *) (intptr_t) pthis)->shaderManager = shaderManager;
}

JNIEXPORT void JNICALL Java_com_autonavi_amap_mapcore_AMapNativeHeatMapLayer_nativeRender(JNIEnv *env, jclass cls, jlong pthis,
        jfloatArray projection, jfloatArray modelview, jint w, jint h, jfloat alpha) {
}

JNIEXPORT void JNICALL Java_com_autonavi_amap_mapcore_AMapNativeHeatMapLayer_nativeSetOptions(JNIEnv *env, jclass cls, jlong pthis,
        jdoubleArray latlngs, jint size, jfloat range, jintArray colors, jfloatArray values, jfloat intensity,
        jfloat minIntensity, jfloat maxIntensity, jfloat mapScaleOffset, jint layerLevel, jdouble version) {
    HeatMapLayer *layer = (HeatMapLayer *) (intptr_t) pthis;
    int latlngCount;
    free(layer->latlngs);
    free(layer->colors);
    free(layer->values);
    layer->latlngs = copyArray(env, latlngs, sizeof(jdouble), &latlngCount);
    layer->size = size;
    layer->range = range;
    layer->colors = copyArray(env, colors, sizeof(jint), &layer->colorCount);
    layer->values = copyArray(env, values, sizeof(jfloat), &layer->valueCount);
    layer->intensity = intensity;
    layer->minIntensity = minIntensity;
    layer->maxIntensity = maxIntensity;
    layer->mapScaleOffset = mapScaleOffset;
    layer->layerLevel = layerLevel;
    layer->version = version;
}

JNIEXPORT jobject JNICALL Java_com_autonavi_amap_mapcore_AMapNativeHeatMapLayer_nativeGetHeatMapItem(JNIEnv *env, jclass cls, jlong pthis,
        jdouble latitude, jdouble longitude) {
    return NULL;
}
