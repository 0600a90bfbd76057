/*
 * Loads the native DSP library and exposes its entry points: a version query and a
 * hearing-parameter calculation that takes band hearing levels plus tuning values and returns a
 * short array. calculateHearingParams wraps the native calculation and works out the compression
 * flag from its inputs, so callers do not pass it.
 */
package com.jaldevan.application.tool;

public class NativeLib {

    static {
        // Runs the first time the class is used. If loading fails, the UnsatisfiedLinkError stops
        // the class from initialising, so none of its methods can be used.
        System.loadLibrary("dsp-lib");
    }


    public static native int getCCodeVersionNo();


    public static native short[] getCalculatedHearingParams(
            short[] dallaLinBands,
            int[] band1HearingLevels,
            int[] band2HearingLevels,
            int[] band3HearingLevels,
            int elderRatio,
            int elderHipRatio,
            boolean compressionEnabled,
            boolean enableSpeechEnhancement,
            short maxImplantLoss,
            float aggressiveness,
            float limiterThreshold,
            int appSelection,
            int version,
            short speechEnhancementLevel
    );

    public static short[] calculateHearingParams(
            short[] dallaLinBands,
            int[] band1HearingLevels,
            int[] band2HearingLevels,
            int[] band3HearingLevels,
            int elderRatio,
            int elderHipRatio,
            boolean enableSpeechEnhancement,
            short maxImplantLoss,
            float aggressiveness,
            float limiterThreshold,
            int appSelection,
            int version,
            short speechEnhancementLevel
    ) {
        // Compression is on exactly when a third band of hearing levels is supplied. Passing null
        // for that band turns it off.
        final boolean compressionEnabled = band3HearingLevels != null;

        return getCalculatedHearingParams(
                dallaLinBands,
                band1HearingLevels,
                band2HearingLevels,
                band3HearingLevels,
                elderRatio,
                elderHipRatio,
                compressionEnabled,
                enableSpeechEnhancement,
                maxImplantLoss,
                aggressiveness,
                limiterThreshold,
                appSelection,
                version,
                speechEnhancementLevel
        );
    }
}
