/*
 * Stand-in for the maker's native library dsp-lib (com.jaldevan.application.tool.NativeLib), which
 * cannot be had: it computes a parameter block from the hearing levels and settings it is given.
 *
 * getCalculatedHearingParams(template, channels, thresholds, comfortable, modeIndex, frequencyFactor,
 * compressionEnabled, speechEnhancement, level, gainFactor, cxMin, x, y, protocolVariant):
 * the block is the template with, from its start, the mode index, the protocol variant, the band
 * count n, then n gains and, with compression, n compression ratios (in hundredths). A band's gain
 * is gainFactor * threshold * frequencyFactor plus the level and the BSP tilt (x - 3 for the lower
 * half of the channels, y - 3 for the upper half), kept within 0..MAX_GAIN; an unset threshold (-1)
 * gives 0. Its ratio is (100 - threshold) / (comfortable - threshold), at least cxMin. The block
 * grows when the template is shorter. No thresholds or template: null.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define CODE_VERSION 3
#define HEADER 3
#define MAX_GAIN 60
#define MAX_RATIO 1000
#define CENTER 3

JNIEXPORT jint JNICALL
Java_com_jaldevan_application_tool_NativeLib_getCCodeVersionNo(JNIEnv *env, jclass cls)
{
    return CODE_VERSION;
}

static jint *read_ints(JNIEnv *env, jintArray array, jsize *length)
{
    *length = array == NULL ? 0 : (*env)->GetArrayLength(env, array);
    if (*length == 0) {
        return NULL;
    }
    jint *values = malloc(sizeof(jint) * *length);
    (*env)->GetIntArrayRegion(env, array, 0, *length, values);
    return values;
}

static jint band_gain(jint threshold, jint band, jsize channels, jfloat gainFactor, jint frequencyFactor,
                      jshort level, jint x, jint y)
{
    if (threshold < 0) {
        return 0;
    }
    jint tilt = channels > 0 && band % channels < (channels + 1) / 2 ? x - CENTER : y - CENTER;
    jint gain = (jint) (gainFactor * threshold * frequencyFactor + 0.5f) + level + tilt;
    return gain < 0 ? 0 : gain > MAX_GAIN ? MAX_GAIN : gain;
}

static jint band_ratio(jint threshold, jint comfortable, jfloat cxMin)
{
    if (threshold < 0 || comfortable < 0) {
        return (jint) (cxMin * 100);
    }
    jint range = comfortable > threshold ? comfortable - threshold : 1;
    jfloat ratio = (100.0f - threshold) / range;
    if (ratio < cxMin) {
        ratio = cxMin;
    }
    jint hundredths = (jint) (ratio * 100 + 0.5f);
    return hundredths > MAX_RATIO ? MAX_RATIO : hundredths;
}

JNIEXPORT jshortArray JNICALL
Java_com_jaldevan_application_tool_NativeLib_getCalculatedHearingParams(
        JNIEnv *env, jclass cls, jshortArray templateArray, jintArray channelArray, jintArray thresholdArray,
        jintArray comfortableArray, jint modeIndex, jint frequencyFactor, jboolean compressionEnabled,
        jboolean speechEnhancement, jshort level, jfloat gainFactor, jfloat cxMin, jint x, jint y,
        jshort protocolVariant)
{
    jsize templateLength = templateArray == NULL ? 0 : (*env)->GetArrayLength(env, templateArray);
    jsize channels = channelArray == NULL ? 0 : (*env)->GetArrayLength(env, channelArray);
    jsize bands, comfortableBands;
    jint *thresholds = read_ints(env, thresholdArray, &bands);
    jint *comfortable = compressionEnabled ? read_ints(env, comfortableArray, &comfortableBands) : NULL;
    jshortArray result = NULL;

    if (templateLength > 0 && bands > 0) {
        jsize length = HEADER + bands * (comfortable != NULL ? 2 : 1);
        if (length < templateLength) {
            length = templateLength;
        }
        jshort *block = calloc(length, sizeof(jshort));
        (*env)->GetShortArrayRegion(env, templateArray, 0, templateLength, block);
        block[0] = (jshort) modeIndex;
        block[1] = protocolVariant;
        block[2] = (jshort) bands;
        for (jsize i = 0; i < bands; i++) {
            block[HEADER + i] = (jshort) band_gain(thresholds[i], i, channels, gainFactor, frequencyFactor, level, x, y);
            if (comfortable != NULL) {
                jint c = i < comfortableBands ? comfortable[i] : -1;
                block[HEADER + bands + i] = (jshort) band_ratio(thresholds[i], c, cxMin);
            }
        }
        result = (*env)->NewShortArray(env, length);
        (*env)->SetShortArrayRegion(env, result, 0, length, block);
        free(block);
    }
    free(thresholds);
    free(comfortable);
    return result;
}
