/*
 * Describes each device generation as an enum constant whose body overrides defaults for UI
 * resources, hearing modes, feature support and command filtering. Every constant must implement
 * the abstract getters for minimum version code, images, instruction file, title, correction
 * factors and hearing modes. The other methods have base behaviour that a constant overrides only
 * where it differs. Command predicates take a signed byte id, and several overrides extend the
 * base check through super, so a base id list applies unless a constant replaces the method
 * outright. fromIndex maps an ordinal back to a constant, which makes the declaration order part
 * of its contract.
 */
package app.device;

import android.content.res.Resources;

import app.hearing3.HearingMode;
import app.dallalin.HeadsetType;
import app.voice.language.VoiceLanguage;

import com.jaldevan.application.R;
import com.jaldevan.application.db.BrararenHelper;
import com.jaldevan.application.tool.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brararen.data.Brararen;

import app.feature.FeatureFlag;

import app.audio.AudioModeManager;

import app.audio.mode.AudioMode;

public enum DeviceType {
    /**
     * Placeholder used before a device is known: empty mode lists, zero image and title ids, and a
     * null instruction file.
     */
    UNDEFINED{
        @Override
        public int getMinVersionCode() {
            return MIN_VERSION_CODE;
        }

        @Override
        public int getJaldevanImageRes() {
            return 0;
        }

        @Override
        public int getSchemeImageRes() {
            return 0;
        }

        @Override
        public String getInstructionFile() {
            return null;
        }

        // Returns 0 instead of the default Long.MIN_VALUE.
        @Override
        public long getTimestampOffset() {
            return 0;
        }

        // Returns null instead of using the base builder, which would look up getTitleRes, and
        // that is 0 here.
        @Override
        public String getDisplayTitle(Resources res) {
            return null;
        }

        @Override
        public int getTitleRes() {
            return 0;
        }

        @Override
        public FeatureFlag getCorrectionFactors(HeadsetType headsetType) {
            return FeatureFlag.HT_CORRECTION_FACTORS_NOW;
        }

        @Override
        public List<HearingMode> getHearingModes() {
            return Collections.emptyList();
        }

        @Override
        public List<HearingMode> getSecondaryModes() {
            return Collections.emptyList();
        }

    },
    /**
     * Inherits the base secondary modes, command filters and feature flags; only its four hearing
     * modes and its resources are its own.
     */
    NOW() {
        @Override
        public List<HearingMode> getHearingModes() {
            List<HearingMode> modes = new ArrayList<>(4);
            modes.add(HearingMode.HEARING_0);
            modes.add(HearingMode.HEARING_1);
            modes.add(HearingMode.HEARING_2);
            modes.add(HearingMode.HEARING_3);
            return modes;
        }

        @Override
        public int getMinVersionCode() {
            return MIN_VERSION_CODE;
        }

        @Override
        public int getJaldevanImageRes() {
            return R.drawable.connection_jaldevan_now;
        }

        @Override
        public int getSchemeImageRes() {
            return R.drawable.connection_scheme_now;
        }

        @Override
        public String getInstructionFile() {
            return "connection_instruction_now.json";
        }

        @Override
        public int getTitleRes() {
            return R.string.be_hear_now;
        }

        @Override
        public FeatureFlag getCorrectionFactors(HeadsetType headsetType) {
            return FeatureFlag.HT_CORRECTION_FACTORS_NOW;
        }
    },
    /**
     * The only type with T-coil modes and supportsTCoil true. It inherits the default secondary
     * modes MM_MONO, VCP8 and VCP16.
     */
    ACCESS() {
        @Override
        public List<HearingMode> getHearingModes() {
            List<HearingMode> hearingModes = new ArrayList<>(6);
            hearingModes.add(HearingMode.HEARING_0);
            hearingModes.add(HearingMode.HEARING_1);
            hearingModes.add(HearingMode.HEARING_2);
            hearingModes.add(HearingMode.HEARING_3);
            hearingModes.add(HearingMode.T_COIL_0);
            hearingModes.add(HearingMode.T_COIL_1);
            return hearingModes;
        }

        @Override
        public boolean supportsTCoil() {
            return true;
        }

        @Override
        public int getMinVersionCode() {
            return 3400;
        }

        @Override
        public int getJaldevanImageRes() {
            return R.drawable.connection_jaldevan_access;
        }

        @Override
        public int getSchemeImageRes() {
            return R.drawable.connection_scheme_access;
        }

        @Override
        public String getInstructionFile() {
            return "connection_instruction_access.json";
        }

        @Override
        public Brararen getPredefinedBrararen() {
            return BrararenHelper.slopingPreset();
        }

        @Override
        public long getTimestampOffset() {
            // One above the default Long.MIN_VALUE.
            return -9223372036854775807L;
        }

        @Override
        public int getTitleRes() {
            return R.string.be_hear_access;
        }

        @Override
        public FeatureFlag getCorrectionFactors(HeadsetType headsetType) {
            return FeatureFlag.HT_CORRECTION_FACTORS_ACCESS;
        }
    },
    /**
     * Turns on business mode, turns off reconnect, and narrows the allowed commands.
     */
    BUSINESS() {
        @Override
        public List<HearingMode> getHearingModes() {
            List<HearingMode> hearingModes = new ArrayList<>(3);
            hearingModes.add(HearingMode.HEARING_0);
            hearingModes.add(HearingMode.HEARING_1);
            hearingModes.add(HearingMode.HEARING_2);
            return hearingModes;
        }

        @Override
        public List<HearingMode> getSecondaryModes() {
            List<HearingMode> hearingModes = new ArrayList<>(4);
            hearingModes.add(HearingMode.VCP_EQ_8);
            hearingModes.add(HearingMode.VCP_EQ_16);
            hearingModes.add(HearingMode.MM_STEREO_PRIMARY);
            hearingModes.add(HearingMode.MM_STEREO_SECONDARY);
            return hearingModes;
        }

        @Override
        public boolean supportsBusinessMode() {
            return true;
        }

        // Adds -85 and -84 to the base tone ids. The base isCallCommand also matches these two
        // ids, and isAllowedCommand below rejects them, so for BUSINESS they count as tone and
        // call commands but are not allowed.
        @Override
        public boolean isToneCommand(byte command) {
            return super.isToneCommand(command)
                    || command == -85
                    || command == -84;
        }

        // Builds on the base check and also rejects 115, 116, 118, 119, -84, -85 and -86. Because
        // 116 is a base tone id, BUSINESS rejects one of its own tone ids.
        @Override
        public boolean isAllowedCommand(byte command) {
            return super.isAllowedCommand(command)
                    && command != 118
                    && command != 119
                    && command != 115
                    && command != 116
                    && command != -85
                    && command != -84
                    && command != -86;
        }

        @Override
        public boolean supportsReconnect() {
            return false;
        }

        @Override
        public int getMinVersionCode() {
            return 3600;
        }

        @Override
        public int getJaldevanImageRes() {
            return R.drawable.connection_jaldevan_business;
        }

        @Override
        public int getSchemeImageRes() {
            // Reuses the ACCESS scheme drawable.
            return R.drawable.connection_scheme_access;
        }

        @Override
        public String getInstructionFile() {
            return "connection_instruction_business.json";
        }

        @Override
        public int getNewInstructionRes() {
            return R.string.new_connection_instruction_android_business;
        }

        @Override
        public int getTitleRes() {
            return R.string.be_hear_business;
        }

        @Override
        public FeatureFlag getCorrectionFactors(HeadsetType headsetType) {
            return FeatureFlag.HT_CORRECTION_FACTORS_BUSINESS;
        }
    },
    /**
     * A single primary mode, HEARING_0, plus three secondary modes; proxy and earphone mode are on
     * and stereo is off.
     */
    PROXY() {
        @Override
        public List<HearingMode> getHearingModes() {
            List<HearingMode> hearingModes = new ArrayList<>(1);
            hearingModes.add(HearingMode.HEARING_0);
            return hearingModes;
        }

        // Appends the earphone-mode string to the base listen-through description through
        // Utils.joinWithBoldSecond; PROXY_II does the same.
        @Override
        public CharSequence getDescription(Resources res) {
            return Utils.joinWithBoldSecond(
                    super.getDescription(res),
                    res.getString(R.string.applicable_for_earphone_mode));
        }

        @Override
        public List<HearingMode> getSecondaryModes() {
            List<HearingMode> hearingModes = new ArrayList<>(3);
            hearingModes.add(HearingMode.VCP8);
            hearingModes.add(HearingMode.VCP16);
            hearingModes.add(HearingMode.MM_PROXY);
            return hearingModes;
        }

        @Override
        public boolean supportsProxyMode() {
            return true;
        }

        // Builds on the base check and also rejects 115, 118, 119, -6, -7, -86 and -87.
        @Override
        public boolean isAllowedCommand(byte command) {
            return super.isAllowedCommand(command)
                    && command != 119
                    && command != 118
                    && command != -68
                    && command != 115
                    && command != -87
                    && command != -86
                    && command != -7
                    && command != -6;
        }

        @Override
        public int getMinVersionCode() {
            return 3300;
        }

        @Override
        public int getJaldevanImageRes() {
            return R.drawable.connection_jaldevan_proxy;
        }

        @Override
        public int getSchemeImageRes() {
            return R.drawable.connection_scheme_proxy;
        }

        @Override
        public String getInstructionFile() {
            return "connection_instruction_proxy.json";
        }

        @Override
        public int getNewInstructionRes() {
            return R.string.new_connection_instruction_android_proxy;
        }

        @Override
        public int getTitleRes() {
            return R.string.be_hear_proxy;
        }

        @Override
        public FeatureFlag getCorrectionFactors(HeadsetType headsetType) {
            return FeatureFlag.HT_CORRECTION_FACTORS_PROXY;
        }

        @Override
        public boolean supportsEarphoneMode() {
            return true;
        }

        @Override
        public boolean supportsStereo() {
            return false;
        }
    },
    /**
     * Has no hearing modes, secondary modes or voice-prompt languages, so supportsDallaLin and
     * supportsVoicePrompt both return false. It also turns off call, volume, tone, sound-focus,
     * dual-device, stereo, side-tone and legacy-pairing support.
     */
    PROXY_II() {
        @Override
        public boolean isVolumeCommand(byte command) {
            // The volume ids -47 and -46 count only while AudioModeManager reports a mode other
            // than IDLE. isProxyCommand claims the same ids only in IDLE, so for any given mode
            // exactly one of the two predicates matches them.
            return super.isVolumeCommand(command) && AudioModeManager.getInstance().getMode() != AudioMode.IDLE;
        }

        @Override
        public CharSequence getDescription(Resources res) {
            return Utils.joinWithBoldSecond(
                    super.getDescription(res),
                    res.getString(R.string.applicable_for_earphone_mode));
        }

        @Override
        public boolean supportsCallControl() {
            return false;
        }

        @Override
        public boolean supportsVolumeControl() {
            return false;
        }

        @Override
        public boolean supportsToneControl() {
            return false;
        }

        @Override
        public boolean supportsProxyMode() {
            return true;
        }

        @Override
        public boolean supportsSoundFocus() {
            return false;
        }

        // Rejects IDLE; every other type accepts any state through the base method.
        @Override
        public boolean acceptsState(AudioMode state) {
            return state != AudioMode.IDLE;
        }

        // Replaces the base tone ids entirely and matches no id.
        @Override
        public boolean isToneCommand(byte command) {
            return false;
        }

        // Unlike PROXY, it does not also reject 118 and 119.
        @Override
        public boolean isAllowedCommand(byte command) {
            return super.isAllowedCommand(command)
                    && command != -68
                    && command != 115
                    && command != -87
                    && command != -86
                    && command != -7
                    && command != -6;
        }

        // Replaces the base check, which always returns false, instead of extending it. The mode
        // is read from AudioModeManager on each call.
        @Override
        public boolean isProxyCommand(byte command) {
            return command == 14
                    || command == 13
                    || command == -4
                    || command == -3
                    || command == 69
                    || ((command == -47 || command == -46)
                        && (AudioModeManager.getInstance().getMode() == AudioMode.IDLE));
        }

        // The only type whose masking check matches any id.
        @Override
        public boolean isMaskingCommand(byte command) {
            return command == -16 || command == -15;
        }

        @Override
        public int getMinVersionCode() {
            return 3300;
        }

        @Override
        public int getJaldevanImageRes() {
            return R.drawable.connection_jaldevan_proxy;
        }

        @Override
        public int getSchemeImageRes() {
            return R.drawable.connection_scheme_proxy;
        }

        @Override
        public String getInstructionFile() {
            return "connection_instruction_proxy.json";
        }

        @Override
        public int getNewInstructionRes() {
            return R.string.new_connection_instruction_android_proxy;
        }

        @Override
        public int getTitleRes() {
            return R.string.be_hear_proxy_2;
        }

        @Override
        public FeatureFlag getCorrectionFactors(HeadsetType headsetType) {
            return FeatureFlag.HT_CORRECTION_FACTORS_PROXY;
        }

        @Override
        public List<HearingMode> getHearingModes() {
            return Collections.emptyList();
        }

        @Override
        public VoiceLanguage[] getOptionValues() {
            // An empty array makes supportsVoicePrompt return false.
            return new VoiceLanguage[0];
        }

        @Override
        public List<HearingMode> getSecondaryModes() {
            return Collections.emptyList();
        }

        @Override
        public boolean supportsLegacyPairing() {
            return false;
        }

        @Override
        public boolean supportsEarphoneMode() {
            return true;
        }

        @Override
        public boolean supportsDualDevice() {
            return false;
        }

        @Override
        public boolean supportsStereo() {
            return false;
        }

        @Override
        public boolean supportsSideTone() {
            return false;
        }
    },
    /**
     * Has two mode names instead of three, a larger payload size, its own command set, and no
     * auto-connect or tone control.
     */
    SMARTO() {
        @Override
        public List<String> getModeNames(Resources res) {
            List<String> names = new ArrayList<>(2);
            names.add(res.getString(R.string.omni));
            names.add(res.getString(R.string.focused));
            return names;
        }

        @Override
        public FeatureFlag getCorrectionFactors(HeadsetType headsetType) {
            // The only type whose factors depend on the headset. Any value other than ON_EAR,
            // including null, selects the in-ear factors.
            return headsetType == HeadsetType.ON_EAR
                    ? FeatureFlag.HT_CORRECTION_FACTORS_SMARTO_ON_EAR
                    : FeatureFlag.HT_CORRECTION_FACTORS_SMARTO_IN_EAR;                    
        }

        @Override
        public List<HearingMode> getHearingModes() {
            List<HearingMode> hearingModes = new ArrayList<>(1);
            hearingModes.add(HearingMode.HEARING_0);
            return hearingModes;
        }

        @Override
        public List<HearingMode> getSecondaryModes() {
            List<HearingMode> hearingModes = new ArrayList<>(3);
            hearingModes.add(HearingMode.VCP8);
            hearingModes.add(HearingMode.VCP16);
            hearingModes.add(HearingMode.MM_TONE_CONTROL);
            return hearingModes;
        }

        @Override
        public boolean supportsToneControl() {
            return false;
        }

        @Override
        public boolean isSmartoCommand(byte command) {
            // Matches the five contiguous ids from -80 to -76.
            return command == -80
                    || command == -79
                    || command == -78
                    || command == -77
                    || command == -76;
        }

        @Override
        public boolean isAllowedCommand(byte command) {
            // Builds on the base check and also rejects -122, -75 and -74.
            return super.isAllowedCommand(command)
                    && command != -122
                    && command != -75
                    && command != -74;
        }

        @Override
        public boolean isCallCommand(byte command) {
            // Adds the base volume ids to the call ids, so -47, -46, -85 and -84 all count as call
            // commands here.
            return isVolumeCommand(command) || super.isCallCommand(command);
        }

        @Override
        public boolean supportsAutoConnect() {
            return false;
        }

        @Override
        public int getMaxPayloadSize() {
            // Returns 32 instead of the default 30.
            return 32;
        }

        @Override
        public int getMinVersionCode() {
            return 3400;
        }

        @Override
        public int getJaldevanImageRes() {
            return R.drawable.connection_jaldevan_smarto;
        }

        @Override
        public int getSchemeImageRes() {
            // Returns 0, like UNDEFINED, instead of a drawable id.
            return 0;
        }

        @Override
        public String getInstructionFile() {
            return "connection_instruction_smarto.json";
        }

        @Override
        public int getNewInstructionRes() {
            return R.string.new_connection_instruction_android_proxy;
        }

        @Override
        public Brararen getPredefinedBrararen() {
            return BrararenHelper.severeMildPreset();
        }

        @Override
        public long getTimestampOffset() {
            // Three above Long.MIN_VALUE, so it differs from both the ACCESS offset and the
            // default.
            return -9223372036854775805L;
        }

        @Override
        public int getTitleRes() {
            return R.string.be_hear_smarto;
        }
    };

    /**
     * The shared minimum version code for UNDEFINED and NOW. It is a compile-time constant, so the
     * constant bodies can read it when their methods run.
     */
    private static final int MIN_VERSION_CODE = 3700;

    /**
     * Looks up a constant by ordinal with a bounds check: 0 gives UNDEFINED, 6 gives SMARTO, and
     * negative or larger values fall back to UNDEFINED instead of throwing. Reordering or
     * inserting constants changes which type each stored index maps to.
     */
    public static DeviceType fromIndex(int index) {
        DeviceType[] values = values();
        return index >= 0 && index < values.length
                ? values[index]
                : UNDEFINED;
    }

    public abstract int getMinVersionCode();

    public abstract int getJaldevanImageRes();

    public abstract int getSchemeImageRes();

    public abstract String getInstructionFile();

    /**
     * Used by UNDEFINED, NOW and ACCESS. BUSINESS has its own string, while PROXY, PROXY_II and
     * SMARTO share the proxy string.
     */
    public int getNewInstructionRes() {
        return R.string.new_connection_instruction_android;
    }

    public Brararen getPredefinedBrararen() {
        // Returns the flat preset unless overridden; ACCESS returns slopingPreset and SMARTO
        // returns severeMildPreset.
        return BrararenHelper.flatPreset();
    }

    public long getTimestampOffset() {
        // Used by NOW, BUSINESS, PROXY and PROXY_II.
        return Long.MIN_VALUE;
    }

    public String getDisplayTitle(Resources res) {
        // Joins the shared title string and the type's own title with a single space. UNDEFINED,
        // whose title id is 0, overrides this to return null.
        return res.getString(R.string.be_hear) + " "
                + res.getString(getTitleRes());
    }

    protected abstract int getTitleRes();

    public abstract FeatureFlag getCorrectionFactors(HeadsetType headsetType);

    /**
     * Most constants return a new mutable list on each call; UNDEFINED and PROXY_II return the
     * immutable empty list, so callers must not add to the result.
     */
    public abstract List<HearingMode> getHearingModes();

    public CharSequence getDescription(Resources res) {
        return res.getString(R.string.listen_through_description);
    }

    public VoiceLanguage[] getOptionValues() {
        return VoiceLanguage.values();
    }

    public List<String> getCodecNames(Resources res) {
        // Three names in a fixed order; no constant overrides this method.
        List<String> names = new ArrayList<>(3);
        names.add(res.getString(R.string.audio_codec_aptx_ll));
        names.add(res.getString(R.string.audio_codec_aptx));
        names.add(res.getString(R.string.audio_codec_sbc));
        return names;
    }

    public List<String> getModeNames(Resources res) {
        // Only SMARTO overrides this, returning omni and focused instead.
        List<String> names = new ArrayList<>(3);
        names.add(res.getString(R.string.omni));
        names.add(res.getString(R.string.wide));
        names.add(res.getString(R.string.narrow));
        return names;
    }

    public List<HearingMode> getSecondaryModes() {
        // Used as is by NOW and ACCESS; UNDEFINED and PROXY_II return empty lists, and the others
        // return their own lists.
        List<HearingMode> hearingModes = new ArrayList<>(3);
        hearingModes.add(HearingMode.MM_MONO);
        hearingModes.add(HearingMode.VCP8);
        hearingModes.add(HearingMode.VCP16);
        return hearingModes;
    }

    public boolean supportsLegacyPairing() {
        // Only PROXY_II reports false.
        return true;
    }

    public boolean supportsEarphoneMode() {
        // True only for PROXY and PROXY_II.
        return false;
    }

    public boolean supportsDualDevice() {
        // Only PROXY_II reports false.
        return true;
    }

    public boolean supportsCallControl() {
        // Only PROXY_II turns call control off; volume control below follows the same pattern.
        return true;
    }

    public boolean supportsVolumeControl() {
        return true;
    }

    public boolean supportsToneControl() {
        // Reports false for PROXY_II and SMARTO.
        return true;
    }


    public boolean supportsProxyMode() {
        // True only for PROXY and PROXY_II.
        return false;
    }

    public boolean supportsBusinessMode() {
        // True only for BUSINESS.
        return false;
    }

    public boolean supportsSoundFocus() {
        // Only PROXY_II reports false.
        return true;
    }

    public boolean supportsStereo() {
        // Reports false for PROXY and PROXY_II.
        return true;
    }

    public boolean supportsSideTone() {
        // Only PROXY_II reports false.
        return true;
    }

    public boolean supportsTCoil() {
        // True only for ACCESS.
        return false;
    }

    public boolean supportsVibrate() {
        // No constant overrides this, so every type reports true.
        return true;
    }

    /**
     * Types with voice prompt languages to choose from; PROXY_II has none.
     */
    public boolean supportsVoicePrompt() {
        // Every type except PROXY_II returns VoiceLanguage.values(), so for those types the result
        // depends only on that enum having constants.
        return getOptionValues().length > 0;
    }

    /**
     * The hearing test needs hearing modes to turn its result into device parameters.
     */
    public boolean supportsDallaLin() {
        // Builds a hearing-mode list on every call. It returns false for UNDEFINED and PROXY_II
        // and true for the other five types.
        return !getHearingModes().isEmpty();
    }

    public boolean acceptsState(AudioMode state) {
        // Only PROXY_II overrides this.
        return true;
    }

    public boolean isSmartoCommand(byte command) {
        // Only SMARTO matches any id.
        return false;
    }

    public boolean isToneCommand(byte command) {
        // The base tone ids are 112, 113, 114, 116 and -72; BUSINESS adds to this set, and
        // PROXY_II replaces it with an empty one.
        return command == 114
                || command == 116
                || command == -72
                || command == 112
                || command == 113;
    }

    // Command ids that are blocked for this device type
    public boolean isAllowedCommand(byte command) {
        // Returns false for each listed id and true for every other id. Overrides that AND with
        // super can only shrink the allowed set. Because byte is signed, ids from 128 to 255 are
        // written here as negative numbers.
        return command != 0
                && command != 69
                && command != 2
                && command != -63
                && command != -62
                && command != -61
                && command != -60
                && command != -59
                && command != -58
                && command != -57
                && command != -95
                && command != -94
                && command != -93
                && command != -92
                && command != 46
                && command != 45
                && command != 117
                && command != -88
                && command != -68;
    }

    public boolean isCallCommand(byte command) {
        // SMARTO widens this set with the volume ids.
        return command == -85
                || command == -84;
    }

    public boolean isEasyListenCommand(byte command) {
        // Neither this method nor isSonicCommand is overridden by any constant.
        return command == -120;
    }

    public boolean isProxyCommand(byte command) {
        // Only PROXY_II overrides this.
        return false;
    }

    public boolean isVolumeCommand(byte command) {
        // PROXY_II limits this to modes other than IDLE, and SMARTO's isCallCommand reuses it.
        return command == -47
                || command == -46;
    }

    public boolean isMaskingCommand(byte command) {
        // Only PROXY_II overrides this, with two ids.
        return false;
    }

    public boolean isSonicCommand(byte command) {
        return command == -115;
    }

    public boolean supportsReconnect() {
        // Only BUSINESS turns reconnect off.
        return true;
    }

    public boolean supportsAutoConnect() {
        // Only SMARTO turns auto-connect off.
        return true;
    }

    // Every caller reads this as the balance range's maximum (media and ambient balance, the
    // settings balance and its reset to the middle, support report).
    public int getMaxPayloadSize() {
        return 30;
    }
}
