/*
 * Enumerates the device settings the app stores, each an int read from the application's settings
 * manager, with -1 marking an unset value. Each constant may override five hooks, command id,
 * default value, maximum, label and apply, whose base versions return 0, 0, 0 and the constant
 * name, and do nothing. apply pushes a new value out, mostly through AnalyticsTracker, to
 * AudioControlService for the three tone pairs and to TntController for most of the TNT group.
 * Several apply methods also read a partner constant's stored value so both halves of a pair go
 * out in one call.
 */
package app.property;

import android.content.res.Resources;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.tool.NativeLib;

import app.dsp.TntController;

import callstate.AnalyticsTracker;

import app.audio.AudioControlService;

import app.audio.mode.AudioMode;

public enum DeviceSetting {
    PERSONAL_HEARING_ENABLE_STATUS {
        @Override
        public int getCommandId() {
            return 2096;
        }

        @Override
        public void apply(int value) {
            // The value argument is not passed on; the tracker call takes no arguments.
            AnalyticsTracker.sendPersonalHearingState();
        }
    },
    PERSONAL_HEARING_PROFILE {
        @Override
        public void apply(int value) {
            // Sends the new profile together with DIRECTION_CONTROL's stored direction;
            // DIRECTION_CONTROL sends the same pair from its side, and the two calls differ only
            // in the third argument, 0 here and 1 there.
            AnalyticsTracker.sendProfileAndDirection(value, DIRECTION_CONTROL.getStoredValue(), 0);
        }
    },
    PERSONAL_HEARING_VOLUME {
        @Override
        public int getCommandId() {
            return 2100;
        }

        @Override
        public void apply(int value) {
            // The (byte) cast keeps only the low 8 bits, so 15 goes out as 15 but 300 would go out
            // as 44; the id 2100 is written literally here and matches getCommandId.
            AnalyticsTracker.sendByteCommand(2100, (byte) value);
        }
    },
    /**
     * Without a body it takes every base hook, so its default and maximum are 0 and applying it
     * does nothing.
     */
    PERSONAL_HEARING_VOLUME_MIN_VALUE,
    PERSONAL_HEARING_VOLUME_MAX_VALUE {
        @Override
        public int getMaximum() {
            return 15;
        }
    },
    PH_TONE_CONTROL_VALUE {
        @Override
        public void apply(int value) {
            final AudioControlService audioControl = AudioControlService.getInstance();
            // Each tone value is sent together with its pivot's stored value, and the pivot below
            // does the reverse, so changing either one sends the full pair for the IDLE audio
            // mode.
            audioControl.setToneControl(PH_TONE_CONTROL_PIVOT.getStoredValue(), value, AudioMode.IDLE);
        }
    },
    PH_TONE_CONTROL_PIVOT {
        // Each pivot defaults to 1, while the tone values keep the base default 0.
        @Override
        public int getDefaultValue() {
            return 1;
        }

        @Override
        public void apply(int value) {
            final AudioControlService audioControl = AudioControlService.getInstance();
            audioControl.setToneControl(value, PH_TONE_CONTROL_VALUE.getStoredValue(), AudioMode.IDLE);
        }
    },
    LT_TONE_CONTROL_VALUE {
        @Override
        public void apply(int value) {
            final AudioControlService audioControl = AudioControlService.getInstance();
            // Same pairing as the PH pair, for the MEDIA audio mode.
            audioControl.setToneControl(LT_TONE_CONTROL_PIVOT.getStoredValue(), value, AudioMode.MEDIA);
        }
    },
    LT_TONE_CONTROL_PIVOT {
        @Override
        public int getDefaultValue() {
            return 1;
        }

        @Override
        public void apply(int value) {
            final AudioControlService audioControl = AudioControlService.getInstance();
            audioControl.setToneControl(value, LT_TONE_CONTROL_VALUE.getStoredValue(), AudioMode.MEDIA);
        }
    },
    EL_TONE_CONTROL_VALUE {
        @Override
        public void apply(int value) {
            final AudioControlService audioControl = AudioControlService.getInstance();
            // Same pairing for the CALL audio mode; CallContentPanel's tone control is bound to
            // this constant.
            audioControl.setToneControl(EL_TONE_CONTROL_PIVOT.getStoredValue(), value, AudioMode.CALL);
        }
    },
    EL_TONE_CONTROL_PIVOT {
        @Override
        public int getDefaultValue() {
            return 1;
        }

        @Override
        public void apply(int value) {
            final AudioControlService audioControl = AudioControlService.getInstance();
            audioControl.setToneControl(value, EL_TONE_CONTROL_VALUE.getStoredValue(), AudioMode.CALL);
        }
    },
    LISTEN_THROUGH_ENABLE_STATUS {
        @Override
        public int getCommandId() {
            return 2111;
        }

        @Override
        public void apply(int value) {
            // As with the personal-hearing status, the value is not passed to the tracker.
            AnalyticsTracker.sendListenThroughState();
        }
    },
    LISTEN_THROUGH_VOLUME {
        @Override
        public int getCommandId() {
            return 2112;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendByteCommand(2112, (byte) value);
        }
    },
    LISTEN_THROUGH_VOLUME_MIN_VALUE,
    LISTEN_THROUGH_VOLUME_MAX_VALUE {
        @Override
        public int getMaximum() {
            return 8;
        }
    },
    STREAMING_CALL,
    EASY_LISTEN_SPEECH_STRETCH_LVL {
        @Override
        public int getMaximum() {
            return 1;
        }

        @Override
        public void apply(int value) {
            // Both easy-listen constants call the same tracker method, each with its own value.
            AnalyticsTracker.sendEasyListenState(value);
        }
    },
    /**
     * CallContentPanel treats 0 as tempo controls enabled and any other value as disabled.
     */
    EASY_LISTEN_NO_SCO {
        @Override
        public void apply(int value) {
            AnalyticsTracker.sendEasyListenState(value);
        }
    },
    VOICE_FIRST_EFFECTS_LVL {
        @Override
        public int getMaximum() {
            return 1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendVoiceFirstLevel(value);
        }
    },
    BALANCE_AMBIENT {
        @Override
        public int getCommandId() {
            // BALANCE_AMBIENT and BALANCE_MEDIA report the same id, 2114; their sendSetting calls
            // differ only in the constant passed.
            return 2114;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSetting(this, value);
        }
    },
    BALANCE_MEDIA {
        @Override
        public int getCommandId() {
            return 2114;
        }

        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSetting(this, value);
        }
    },
    PERSONAL_HEARING_DEFAULT_STATE {
        @Override
        public int getDefaultValue() {
            // Returns the same 0 the base default gives; the other three default-state constants
            // below use 1.
            return 0;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSetting(this, value);
        }
    },
    LISTEN_THROUGH_DEFAULT_STATE {
        @Override
        public int getDefaultValue() {
            return 1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSetting(this, value);
        }
    },
    EASY_LISTEN_DEFAULT_STATE {
        @Override
        public int getDefaultValue() {
            return 1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSetting(this, value);
        }
    },
    SONIC_VIBRANCE_DEFAULT_STATE {
        @Override
        public int getDefaultValue() {
            return 1;
        }

        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSetting(this, value);
        }
    },
    VOICE_LANGUAGE {
        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendVoiceLanguage(value);
        }
    },
    @Deprecated
    AUTO_CONNECT {
        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSetting(this, value);
        }
    },
    VIBRATE {
        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSetting(this, value);
        }
    },
    CORRECTION_MUSIC {
        @Override
        public int getDefaultValue() {
            return 1;
        }

        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSetting(this, value);
        }
    },
    CORRECTION_CALL {
        @Override
        public int getDefaultValue() {
            return 1;
        }

        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSetting(this, value);
        }
    },
    ACTIVE_EAR {
        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSetting(this, value);
        }
    },
    AUDIO_CODEC {
        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSetting(this, value);
        }
    },
    SPEAKER_MODE {
        @Override
        public int getMaximum() {
            return -1;
        }
    },
    SONIC_VIBRANCE_ENABLE_STATUS {
        @Override
        public void apply(int value) {
            AnalyticsTracker.sendSonicVibranceState();
        }
    },
    NOISE_REDUCTION_PH_0 {
        @Override
        public void apply(int value) {
            AnalyticsTracker.sendNoiseReduction(value);
        }
    },
    NOISE_REDUCTION_PH_1 {
        @Override
        public void apply(int value) {
            AnalyticsTracker.sendNoiseReduction(value);
        }
    },
    NOISE_REDUCTION_PH_2 {
        @Override
        public void apply(int value) {
            AnalyticsTracker.sendNoiseReduction(value);
        }
    },
    NOISE_REDUCTION_PH_3 {
        @Override
        public void apply(int value) {
            AnalyticsTracker.sendNoiseReduction(value);
        }
    },
    NOISE_REDUCTION_T_COIL_0 {
        @Override
        public void apply(int value) {
            AnalyticsTracker.sendNoiseReduction(value);
        }
    },
    NOISE_REDUCTION_T_COIL_1 {
        @Override
        public void apply(int value) {
            AnalyticsTracker.sendNoiseReduction(value);
        }
    },
    BSP_SAVED_PH_0,
    BSP_SAVED_PH_1,
    BSP_SAVED_PH_2,
    BSP_SAVED_PH_3,
    BSP_SAVED_T_COIL_0,
    BSP_SAVED_T_COIL_1,
    BSP_SAVED_TNT,
    T_COIL_ENABLE_STATUS {
        @Override
        public void apply(int value) {
            AnalyticsTracker.sendTCoilState();
        }
    },
    T_COIL_PROFILE {
        @Override
        public void apply(int value) {
            AnalyticsTracker.sendTCoilProfile(value);
        }
    },
    T_COIL_AMBIENT_BALANCE_GAIN {
        @Override
        public void apply(int value) {
            // Splits T_MODE_MAX_GAIN's stored value between the two arguments: with a max gain of
            // 10 and a value of 3 the tracker receives 3 and 7.
            AnalyticsTracker.sendTCoilBalance(value, T_MODE_MAX_GAIN.getStoredValue() - value);
        }
    },
    T_MODE_MAX_GAIN,
    TONE_VOLUME {
        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            // Sends a byte command like the volume constants above, but with the literal id 2145
            // while getCommandId stays at the base 0; PROMPT_VOLUME does the same with 2147.
            AnalyticsTracker.sendByteCommand(2145, (byte) value);
        }
    },
    PROMPT_VOLUME {
        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendByteCommand(2147, (byte) value);
        }
    },
    HEARING_CODE_VERSION {
        @Override
        public int getMaximum() {
            // The maximum comes from the native library on each call rather than from a constant.
            return NativeLib.getCCodeVersionNo();
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendHearingCodeVersion(value);
        }
    },
    DIRECTION_CONTROL {
        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            // Counterpart of PERSONAL_HEARING_PROFILE: keeps the stored profile and sends the new
            // direction.
            AnalyticsTracker.sendProfileAndDirection(PERSONAL_HEARING_PROFILE.getStoredValue(), value, 1);
        }
    },
    MDRP_RECALCULATION_FLAG,
    CALL_CONTROL_MASK {
        @Override
        public CharSequence getLabel(Resources resources) {
            // Each control mask labels itself from a string resource and passes itself and the
            // value to sendControlMask; among the masks and TNT_MASKING_CONTROL only the
            // listen-through and sonic-vibrance masks default to 1.
            return resources.getString(R.string.call_control);
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendControlMask(this, value);
        }
    },
    EASY_LISTEN_CONTROL_MASK {
        @Override
        public CharSequence getLabel(Resources resources) {
            return resources.getString(R.string.easy_listen_control);
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendControlMask(this, value);
        }
    },
    LISTEN_THROUGH_CONTROL_MASK {
        @Override
        public int getDefaultValue() {
            return 1;
        }

        @Override
        public CharSequence getLabel(Resources resources) {
            return resources.getString(R.string.listen_through_control);
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendControlMask(this, value);
        }
    },
    SONIC_VIBRANCE_CONTROL_MASK {
        @Override
        public int getDefaultValue() {
            return 1;
        }

        @Override
        public CharSequence getLabel(Resources resources) {
            return resources.getString(R.string.sonic_vibrance_control);
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendControlMask(this, value);
        }
    },
    HEARING_AMPLIFICATION_CONTROL_MASK {
        @Override
        public CharSequence getLabel(Resources resources) {
            return resources.getString(R.string.hearing_amplification_control);
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendControlMask(this, value);
        }
    },
    TONE_CONTROL_MASK {
        @Override
        public CharSequence getLabel(Resources resources) {
            return resources.getString(R.string.tone_control);
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendControlMask(this, value);
        }
    },
    VOLUME_CONTROL_MASK {
        @Override
        public CharSequence getLabel(Resources resources) {
            return resources.getString(R.string.volume_control);
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendControlMask(this, value);
        }
    },
    SOUND_FOCUS_CONTROL_MASK {
        @Override
        public CharSequence getLabel(Resources resources) {
            return resources.getString(R.string.sound_focus_control);
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendControlMask(this, value);
        }
    },
    OVA {
        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendOva(value);
        }
    },
    CROS {
        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            // The cast keeps only the low 8 bits of the value, as with the byte commands above.
            AnalyticsTracker.sendCros((byte)value);
        }
    },
    TNT_DESIRED_ENABLE_STATE {
        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            // Forwards to TNT_ENABLE_STATE.apply, so the value reaches TntController directly;
            // neither constant's stored value is read or written here.
            DeviceSetting.TNT_ENABLE_STATE.apply(value);
        }
    },
    // tnt
    TNT_ENABLE_STATE {
        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            // The TNT constants from here through TNT_MODULATION_PERIOD hand their value to the
            // TntController singleton instead of AnalyticsTracker.
            TntController.getInstance().setEnabled(value);
        }
    },
    TNT_VOLUME {
        @Override
        public void apply(int value) {
            TntController.getInstance().setVolume(value);
        }
    },
    TNT_BALANCE {
        @Override
        public void apply(int value) {
            TntController.getInstance().setBalance(value);
        }
    },
    TNT_MODULATION_DEPTH {
        @Override
        public void apply(int value) {
            TntController.getInstance().setModulationDepth(value);
        }
    },
    TNT_MODULATION_PERIOD {
        @Override
        public void apply(int value) {
            TntController.getInstance().setModulationPeriod(value);
        }
    },
    TNT_MASKING_CONTROL {
        @Override
        public CharSequence getLabel(Resources resources) {
            return resources.getString(R.string.tnt_control);
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendControlMask(this, value);
        }
    },
    VOLUME_RANGE {
        @Override
        public int getMaximum() {
            return -1;
        }

        @Override
        public void apply(int value) {
            AnalyticsTracker.sendVolumeRange(value);
        }
    },
    EMERGENCY_NUMBER {
        // Like SPEAKER_MODE, it overrides only the maximum, so applying it does nothing.
        @Override
        public int getMaximum() {
            return -1;
        }
    };

    // stored value meaning "not set"
    private static final int NOT_SET = -1;

    public static int toInt(boolean value) {
        // Inverse of isOnValue for booleans: true gives 1, false gives 0.
        return value ? 1 : 0;
    }

    public static boolean isOnValue(int value) {
        // Only exactly 1 counts as on; 0, 2 and the unset -1 all read as off.
        return value == 1;
    }

    public static boolean isValidValue(int value) {
        // Only -1 is rejected; other negatives and values above getMaximum pass this check.
        return value != NOT_SET;
    }

    public int getCommandId() {
        // Base id 0; six constants override it, two of them with the same 2114.
        return 0;
    }

    public int getDefaultValue() {
        return 0;
    }

    public final int getEffectiveValue() {
        // When a value is stored this returns the default, not the stored value, and -1 otherwise;
        // PH_TONE_CONTROL_PIVOT with a stored 3 yields 1.
        return hasValue() ? getDefaultValue() : NOT_SET;
    }

    public int getMaximum() {
        return 0;
    }

    public CharSequence getLabel(Resources resources) {
        return name();
    }

    public int getStoredValue() {
        // Reads through to the settings manager on every call, with no caching in the enum, so
        // consecutive reads reflect any change the manager makes between them.
        return JaldeVanApplication.getSettingsManager().getStateValue(this);
    }

    public boolean isEnabled() {
        // An unset value, -1, reads as disabled through isOnValue.
        return isOnValue(getStoredValue());
    }

    /**
     * Constants without an override, such as the BSP_SAVED_ entries and T_MODE_MAX_GAIN, do
     * nothing when applied.
     */
    public void apply(int value) {
    }

    // check: property set or not
    public final boolean hasValue() {
        return isValidValue(getStoredValue());
    }

    public void applyIfSet() {
        // Skips unset constants; a set one is pushed through PropertyProvider with its default
        // value, not its stored one, so a pivot holding 3 is applied as 1.
        if (hasValue()) {
            PropertyProvider.applyValue(this, getDefaultValue());
        }
    }

    public void resetToDefault() {
        // Writes the default through updateStateNow on the provider singleton whether or not a
        // value is stored, unlike applyIfSet.
        PropertyProvider.getInstance().updateStateNow(this, getDefaultValue());
    }
}
