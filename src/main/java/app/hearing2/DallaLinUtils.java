/*
 * Builds device hearing parameters from a brararen audiogram by running
 * NativeLib.calculateHearingParams once per side. buildAudioTemplate does this for the currently
 * selected preset and packs the two short arrays into big-endian byte arrays. buildHearingResult
 * fills a ModeParamTable for every hearing mode, and also for the supported modes when
 * ConfigManager.isSnkSupported is true. Both turn the brararen into int arrays through
 * createParams, where missing points become FILL_VALUE. finishTest then applies the prepared
 * brararen and ends the test.
 */
package app.hearing2;

import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.db.BrararenHelper;
import com.jaldevan.application.tool.NativeLib;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import app.brararen.Brararen;
import app.brararen.model.BrararenSet;
import app.channel.ChannelConfig;
import app.device.ConfigManager;
import app.dialog.DialogHelper;
import app.feature.FeatureFlag;
import app.hearing3.HearingMode;
import app.hearing3.ModeParamTable;
import app.property.PropertyProvider;
import app.pskey.PskeyParams;
import app.recalc.AudioDataPair;
import app.state2.ActivityHost;
import app.state2.ChannelLabelSource;
import callstate.AnalyticsTracker;

public final class DallaLinUtils {
    /**
     * Log tag, also used by NoiseMonitor for its unsupported-firmware message.
     */
    public static String TAG = "DallaLin";
    /**
     * Marks brararen points with no value. Widened into int arrays it stays -1, matching
     * getUnsetValue.
     */
    public static byte FILL_VALUE = -1;

    /**
     * Returns null when the HEARING_0 template is missing or there is no main activity. Returns
     * AudioDataPair.empty() when either native call yields null. Callers must tell both of these
     * apart from a real result.
     */
    public static AudioDataPair buildAudioTemplate(int minFreq, int maxFreq) {
        short[] paramsArray = PropertyProvider.getInstance().getEncodedBsp(HearingMode.HEARING_0);
        if (paramsArray == null || paramsArray.length == 0) {
            Log.d(TAG, "template params are empty: oops");
            return null;
        }

        // The main activity supplies the brararen controller, so without it nothing is built.
        ActivityHost activity = JaldeVanApplication.getInstance().getMainActivity();
        if (activity == null) {
            return null;
        }
        // The channel list is copied into an int array for the native call; an empty list gives an
        // empty array, which is still passed on.
        List<Integer> intList = ChannelLabelSource.getInstance().getChannels();
        int[] enabledChannels = new int[intList.size()];
        for (int l = 0; l < intList.size(); l++) {
            enabledChannels[l] = intList.get(l);
        }

        // The headset's audiogram. A null brararen still yields six filled entries per side.
        BrararenSet brararen = createParams(activity.getBrararenController().getHeadsetBrararen());

        int frequencyFactor = FeatureFlag.HEARING_TEST_FREQUENCY_FACTOR.getInt();
        // The selected preset index decides the hearing mode, the fallback mode index and the
        // channel level.
        int currentIndex = DialogHelper.getSelectedPresetIndex();
        HearingMode mode = DialogHelper.getHearingMode(currentIndex);

        // Falls back to the flag's headset type when the brararen has none. buildHearingResult
        // does not do this.
        Integer headsetType = brararen.getHeadsetType();
        if (headsetType == null) {
            headsetType = FeatureFlag.SMARTO_HEADSET_TYPE.getInt();
        }
        int modeIndex;
        if (mode == null) {
            // a mode without an entry takes the index after the current one
            modeIndex = currentIndex + 1;
        } else {
            modeIndex = mode.getIndex(headsetType);
        }
        int channelLevel = DialogHelper.getChannelLevel(currentIndex);
        float gainFactor = FeatureFlag.GAIN_FACTOR_K.getFloat();
        float cx = FeatureFlag.CX_MIN.getFloat();

        // getPrimary is never null here, because createParams fills a missing main list, but the
        // advanced arrays passed next can be null.
        short[] primaryParams = NativeLib.calculateHearingParams(
                paramsArray,
                enabledChannels,
                brararen.getPrimary(),
                brararen.getPrimaryAdvanced(),
                modeIndex,
                frequencyFactor,
                false,
                (short)channelLevel,
                gainFactor,
                cx,
                minFreq,
                maxFreq,
                ConfigManager.getProtocolVariant()
        );

        // A failed primary call returns before the secondary call is made.
        if (primaryParams == null) {
            return AudioDataPair.empty();
        }

        // Same arguments as the primary call except the brararen half used.
        short[] secondaryParams = NativeLib.calculateHearingParams(
                paramsArray,
                enabledChannels,
                brararen.getSecondary(),
                brararen.getSecondaryAdvanced(),
                modeIndex,
                frequencyFactor,
                false,
                (short)channelLevel,
                gainFactor,
                cx,
                minFreq,
                maxFreq,
                ConfigManager.getProtocolVariant()
        );

        if (secondaryParams == null) {
            return AudioDataPair.empty();
        }

        // ByteBuffer is big-endian by default, so each short is written high byte first: 0x0102
        // becomes bytes 01 02. The buffer holds exactly two bytes per short, so putShort never
        // overflows it.
        ByteBuffer primaryBuffer = ByteBuffer.allocate(2 * primaryParams.length);
        for (short s : primaryParams) {
            primaryBuffer.putShort(s);
        }

        byte[] primary = primaryBuffer.array();

        ByteBuffer secondaryBuffer = ByteBuffer.allocate(2 * secondaryParams.length);
        for (short s : secondaryParams) {
            secondaryBuffer.putShort(s);
        }
        byte[] secondary = secondaryBuffer.array();
        return new AudioDataPair(primary, secondary);
    }

    /**
     * Unlike buildAudioTemplate, this reads the HEARING_0 template from the pskey state and takes
     * the brararen and channel config from its arguments instead of the selected preset. It still
     * returns null on an empty template, but native results go into the table unchecked, so a
     * failed call does not stop the build.
     */
    public static ModeParamTable buildHearingResult(Brararen brararen, ChannelConfig config) {
        PropertyProvider propertyProvider = PropertyProvider.getInstance();
        PskeyParams paramsMap = propertyProvider.getPskeyParams().getPskeyState();
        short[] defaultParams = paramsMap.getParam(HearingMode.HEARING_0);
        if (defaultParams == null || defaultParams.length == 0) {
            Log.e(TAG, "template params are empty: oops");
            return null;
        }

        List<Integer> intList = ChannelLabelSource.getInstance().getChannels();
        int[] enabledChannels = new int[intList.size()];
        for (int i = 0; i < intList.size(); i++) {
            enabledChannels[i] = intList.get(i);
        }

        int frequencyFactor = FeatureFlag.HEARING_TEST_FREQUENCY_FACTOR.getInt();
        float gainFactor = FeatureFlag.GAIN_FACTOR_K.getFloat();
        float cx = FeatureFlag.CX_MIN.getFloat();
        Integer headsetType = brararen.getHeadsetType();

        // brararen must not be null here, because getHeadsetType has already been called on it.
        BrararenSet brararenSet = createParams(brararen);
        ModeParamTable table = new ModeParamTable();
        // For each mode, the config entry at the mode's ordinal supplies offset, length and scale.
        // These fill the same argument slots that minFreq, maxFreq and channelLevel fill in
        // buildAudioTemplate. Slot 0 receives the primary side and slot 1 the secondary.
        for (HearingMode mode : ConfigManager.getHearingModes()) {
            int index = mode.ordinal();
            final int minR = config.getOffset(index);
            final int maxR = config.getLength(index);
            final short gb = config.getScale(index);
            table.setParams(mode, 0, NativeLib.calculateHearingParams(
                    defaultParams, enabledChannels,
                    brararenSet.getPrimary(),
                    brararenSet.getPrimaryAdvanced(),
                    mode.getIndex(headsetType),
                    frequencyFactor,
                    false,
                    gb,
                    gainFactor,
                    cx,
                    minR,
                    maxR,
                    ConfigManager.getProtocolVariant()
            ));
            table.setParams(mode, 1, NativeLib.calculateHearingParams(
                    defaultParams, enabledChannels,
                    brararenSet.getSecondary(),
                    brararenSet.getSecondaryAdvanced(),
                    mode.getIndex(headsetType),
                    frequencyFactor,
                    false,
                    gb,
                    gainFactor,
                    cx,
                    minR,
                    maxR,
                    ConfigManager.getProtocolVariant()
            ));
        }
        // Extended modes get one result computed over both sides at once, primary then secondary;
        // other modes get one result per side. These calls use each mode's own template instead of
        // HEARING_0, and fixed arguments instead of the config entry.
        if (ConfigManager.isSnkSupported()) {
            // If either advanced array is null, concatArrays returns null and that null is passed
            // to the native call.
            final int[] primaryWithSecondary = concatArrays(brararenSet.getPrimary(), brararenSet.getSecondary());
            final int[] primaryAdvancedWithSecondaryAdvanced = concatArrays(brararenSet.getPrimaryAdvanced(), brararenSet.getSecondaryAdvanced());
            // This loop runs after the first one, so for a mode in both lists these results are
            // the ones set last.
            for (HearingMode mode : ConfigManager.getSupportedHearingModes()) {
                if (mode.isExtended()) {
                    table.putParam(mode, NativeLib.calculateHearingParams(
                            paramsMap.getParam(mode), enabledChannels,
                            primaryWithSecondary,
                            primaryAdvancedWithSecondaryAdvanced,
                            mode.getIndex(headsetType),
                            frequencyFactor,
                            false,
                            (short)1,
                            gainFactor,
                            cx,
                            3, 3,
                            ConfigManager.getProtocolVariant()
                    ));
                } else {
                    table.setParams(mode, 0, NativeLib.calculateHearingParams(
                            paramsMap.getParam(mode), enabledChannels,
                            brararenSet.getPrimary(),
                            brararenSet.getPrimaryAdvanced(),
                            mode.getIndex(headsetType),
                            frequencyFactor,
                            false,
                            (short)1,
                            gainFactor,
                            cx,
                            3, 3,
                            ConfigManager.getProtocolVariant()
                    ));
                    table.setParams(mode, 1, NativeLib.calculateHearingParams(
                            paramsMap.getParam(mode), enabledChannels,
                            brararenSet.getSecondary(),
                            brararenSet.getSecondaryAdvanced(),
                            mode.getIndex(headsetType),
                            frequencyFactor,
                            false,
                            (short)1,
                            gainFactor,
                            cx,
                            3, 3,
                            ConfigManager.getProtocolVariant()
                    ));
                }
            }
        }
        return table;
    }

    /**
     * Returns null if either input is null. For example, {1, 2} and {3} give {1, 2, 3}; the second
     * copy's length works out to secondary.length.
     */
    public static int[] concatArrays(int[] primary, int[] secondary) {
        if (primary == null || secondary == null) {
            return null;
        }
        int[] combined = new int[primary.length + secondary.length];
        System.arraycopy(primary, 0, combined, 0, primary.length);
        System.arraycopy(secondary, 0, combined, primary.length, combined.length - primary.length);
        return combined;
    }

    /**
     * A null brararen gives six FILL_VALUE entries per side, with advanced arrays only when the
     * flag is on. For a non-null brararen, missing main lists are filled but missing advanced
     * lists stay null whatever the flag says.
     */
    public static BrararenSet createParams(Brararen brararen) {
        int[] primary,
                secondary,
                primaryAdvanced = null,
                secondaryAdvanced = null;
        Integer headsetType = null;
        if (brararen == null) {
            primary = createFilledArray();
            secondary = createFilledArray();
            if (FeatureFlag.HEARING_TEST_ADVANCED.isEnabled()) {
                primaryAdvanced = createFilledArray();
                secondaryAdvanced = createFilledArray();
            }
        } else {
            List<Integer> primaryList = brararen.getThresholdLeftValues();
            // A non-null list keeps its own length, which need not be six, and any null entry in
            // it becomes FILL_VALUE.
            primary = primaryList == null ? createFilledArray() : toIntArray(primaryList);
            List<Integer> secondaryList = brararen.getThresholdRightValues();
            secondary = secondaryList == null ? createFilledArray() : toIntArray(secondaryList);
            List<Integer> primaryAdvancedList = brararen.getComfortableLeftValues();
            if (primaryAdvancedList != null) {
                primaryAdvanced = toIntArray(primaryAdvancedList);
            }
            List<Integer> secondaryAdvancedList = brararen.getComfortableRightValues();
            if (secondaryAdvancedList != null) {
                secondaryAdvanced = toIntArray(secondaryAdvancedList);
            }
            headsetType = brararen.getHeadsetType();
        }
        return new BrararenSet(primary, secondary, primaryAdvanced, secondaryAdvanced, headsetType);
    }

    /**
     * Both branches mark the prepared brararen to be applied first. With a protocol variant the
     * device takes it at once, so it is applied as soon as the mark is stored; otherwise the test
     * end is sent and the app returns to its default screen.
     */
    public static void finishTest(MainActivity activity) {
        if (ConfigManager.isProtocolVariantSet()) {
            BrararenHelper.applyPreparedBrararen(activity == null ? null : activity::tryApplyPreparedBrararen);
        } else {
            BrararenHelper.applyPreparedBrararen();
            // Only this branch reports the finished test and navigates; the protocol-variant
            // branch does neither.
            AnalyticsTracker.sendTestFinished();
            if (activity != null) {
                activity.getNavigator().navigateToDefault();
            }
        }
    }

    private static int[] toIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Integer value = list.get(i);
            // Null entries become -1, so [10, null, 25] gives {10, -1, 25}.
            array[i] = value == null ? FILL_VALUE : value;
        }
        return array;
    }

    /**
     * Written as a literal, so it stays equal to FILL_VALUE widened to int only while FILL_VALUE
     * stays -1; nothing enforces the match.
     */
    public static int getUnsetValue() {
        return -1;
    }

    /**
     * Returns a fresh array on each call, so the two sides never share storage.
     */
    private static int[] createFilledArray() {
        int[] result = new int[6];
        Arrays.fill(result, FILL_VALUE);
        return result;
    }
}
