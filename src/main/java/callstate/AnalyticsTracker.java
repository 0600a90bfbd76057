package callstate;

import android.bluetooth.BluetoothDevice;
import android.util.SparseIntArray;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

import app.device.ConfigManager;
import app.device.DeviceType;
import app.ear.EarState;
import app.gaia.GaiaProvider;
import app.gaia.packet.GaiaPacket2;
import app.gaia.transport.GaiaRequest;
import app.hearing2.Ear;
import app.hearing3.HearingMode;
import app.moduleinfo.ModuleInfoHolder;
import app.params.HearphonesStatus;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state.OvaCode;
import app.update.StateUpdate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's GAIA command facade (not analytics): every command to the device goes out through
 * GaiaProvider from here, with the command ids the responses in PropertyProvider are decoded by.
 * A write goes to its own id; where a read exists for the same setting, the write id is the read
 * id plus one.
 */
public final class AnalyticsTracker {

    private static final int GET_SIGNAL = 769;
    private static final int GET_BATTERY = 770;
    private static final int GET_MODULE_ID = 771;
    private static final int GET_APP_VERSION = 772;
    private static final int SET_VOICE_LANGUAGE = 530;
    private static final int GET_VOICE_LANGUAGE = 658;
    private static final int RETRIEVE_PRESET = 2066;
    private static final int GET_VOICE_LANGUAGE_LIST = 2068;
    private static final int SET_PRESET_LEVELS = 2085;
    private static final int GET_SELECTED_PRESET = 2086;
    private static final int GET_DSP_PARAMS = 2087;
    private static final int SET_NOISE_REDUCTION = 2088;
    private static final int SET_LEGACY_CODES = 2089;
    private static final int GET_T_COIL_DSP_PARAMS = 2092;
    private static final int GET_T_COIL_GAINS = 2093;
    private static final int SET_T_COIL_STATE = 2094;
    private static final int SET_T_COIL_PROFILE = 2095;
    private static final int SET_PERSONAL_HEARING = 2096;
    private static final int SET_T_COIL_BALANCE = 2097;
    private static final int SET_PROFILE_DIRECTION = 2098;
    private static final int GET_HEARPHONES_STATUS = 2104;
    private static final int HEARING_TEST_START = 2106;
    private static final int HEARING_TEST_VOLUME = 2107;
    private static final int SET_EASY_LISTEN = 2108;
    private static final int HEARING_TEST_STOP = 2109;
    private static final int GET_BACKGROUND_NOISE = 2110;
    private static final int SET_LISTEN_THROUGH = 2111;
    private static final int GET_SETTINGS = 2113;
    private static final int GET_BRARAREN = 2117;
    private static final int SET_SETTINGS = 2114;
    private static final int SET_EAR_DATA = 2116;
    private static final int SET_BAND_DATA = 2118;
    private static final int SET_MODE_CODES = 2120;
    private static final int GET_HEARING_CODE_VERSION = 2124;
    private static final int SET_HEARING_CODE_VERSION = 2125;
    private static final int GET_TONE_VOLUME = 2144;
    private static final int GET_PROMPT_VOLUME = 2146;
    private static final int SET_SONIC_VIBRANCE = 2148;
    private static final int GET_FEATURES = 2149;
    private static final int SET_CONTROL_MASK = 2150;
    private static final int POWER_OFF = 2151;
    private static final int GET_OVA = 2156;
    private static final int SET_OVA = 2157;
    private static final int GET_CROS = 2158;
    private static final int SET_CROS = 2159;
    private static final int SET_TNT_CONTROL = 2162;
    private static final int GET_TNT_STATE = 2163;
    private static final int SET_TNT_SIDE = 2164;
    private static final int SET_TNT_PARAMETERS = 2166;
    private static final int GET_APPLIED_BSP = 2167;
    private static final int SET_POSITION = 2168;
    private static final int GET_EMERGENCY_NUMBER = 2169;
    private static final int SET_EMERGENCY_NUMBER = 2170;
    private static final int FORMAT_FLASH = 2171;
    private static final int GET_VOLUME_RANGE = 2174;
    private static final int SET_VOLUME_RANGE = 2175;
    private static final int GET_VOICE_FIRST = 2176;
    private static final int SET_VOICE_FIRST = 2177;

    /** Writes that a device with too few resources may take later: TaskQueue keeps them. */
    private static final int[] RESUMABLE = {SET_PRESET_LEVELS, SET_LEGACY_CODES, SET_BAND_DATA, SET_MODE_CODES, SET_HEARING_CODE_VERSION};

    /** Settings in the hearphones status (2104), in their byte order. */
    private static final DeviceSetting[] HEARPHONES = {
            DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS, DeviceSetting.PERSONAL_HEARING_VOLUME,
            DeviceSetting.LISTEN_THROUGH_ENABLE_STATUS, DeviceSetting.LISTEN_THROUGH_VOLUME,
            DeviceSetting.EASY_LISTEN_SPEECH_STRETCH_LVL, DeviceSetting.SONIC_VIBRANCE_ENABLE_STATUS,
            DeviceSetting.T_COIL_ENABLE_STATUS};

    private AnalyticsTracker() {
    }

    private static void send(int id, byte... payload) {
        GaiaProvider.getInstance().sendPacket(id, payload);
    }

    private static byte stored(DeviceSetting setting) {
        return (byte) setting.getStoredValue();
    }

    // ---- link and device state

    public static boolean isConnected() {
        return GaiaProvider.getInstance().isConnected();
    }

    public static boolean isHeadsetConnected() {
        return isConnected();
    }

    public static boolean isAnyConnected() {
        return isConnected();
    }

    public static boolean isDeviceConnected(BluetoothDevice device) {
        return isConnected() && device != null && device.equals(GaiaProvider.getInstance().getBluetoothDevice());
    }

    /**
     * A paired device counts as the preferred one while it is the connected GAIA device.
     */
    public static boolean isPreferred(BluetoothDevice device) {
        return isDeviceConnected(device);
    }

    /**
     * Manual while the app itself closed the link, so it is not reconnected on its own.
     */
    public static boolean isManualMode() {
        return JaldeVanApplication.getDeviceStore().isClosing();
    }

    /**
     * True once a connected device has been identified (772 and 771).
     */
    public static boolean isTrackingEnabled() {
        return isConnected() && ConfigManager.getDeviceType() != DeviceType.UNDEFINED;
    }

    public static boolean isEnabled() {
        return isTrackingEnabled();
    }

    public static boolean canApply() {
        return isTrackingEnabled();
    }

    public static boolean isInCall() {
        return isTrackingEnabled();
    }

    public static boolean isCallActive() {
        return isTrackingEnabled();
    }

    public static boolean isScoActive() {
        return isTrackingEnabled();
    }

    /**
     * The address of the connected device, or null: the key a pending navigation is stored under
     * and run for once that device is identified again (see getPendingKey).
     */
    public static String getDeviceAddress() {
        BluetoothDevice device = GaiaProvider.getInstance().getBluetoothDevice();
        return device != null ? device.getAddress() : null;
    }

    /**
     * The module serial number (771) of the connected headset, or null.
     */
    public static String getHeadsetId() {
        ModuleInfoHolder module = PropertyProvider.getInstance().getModuleId();
        return module != null ? module.getModuleSerialNumber() : null;
    }

    public static String getSessionId() {
        return getHeadsetId();
    }

    public static String getPendingKey() {
        return getDeviceAddress();
    }

    /**
     * The stored serial number of the connected device, or null.
     */
    public static String getDeviceSerial() {
        return JaldeVanApplication.getDataHub().getConnectedDeviceSerial();
    }

    public static String getCurrentKey() {
        return getDeviceSerial();
    }

    /**
     * Non-null for a write that a device short of resources may take later.
     */
    public static Object lookup(int id) {
        for (int resumable : RESUMABLE) {
            if (resumable == id) return id;
        }
        return null;
    }

    /**
     * The message for a command the headset had no resources for, or null.
     */
    public static Integer getErrorMessageRes(int commandId) {
        return lookup(commandId) != null ? R.string.insufficient_resources_message : null;
    }

    public static boolean isPskeySupported() {
        return !ConfigManager.getDeviceType().getHearingModes().isEmpty();
    }

    // ---- responses

    public static boolean isValidResponse(GaiaPacket2 packet) {
        return packet.getStatus() == EarState.SUCCESS;
    }

    public static boolean isSuccess(GaiaPacket2 packet) {
        return packet != null && isValidResponse(packet);
    }

    /**
     * A successful status answer (battery or signal) with its value bytes.
     */
    public static boolean isStatusPacket(GaiaPacket2 packet) {
        return isSuccess(packet) && packet.getPayload().length > 1;
    }

    public static boolean isBatteryPacket(GaiaPacket2 packet) {
        return packet.getCommandId() == GET_BATTERY && isStatusPacket(packet);
    }

    /**
     * A user action that changes the DSP state: one the device type counts as allowed.
     */
    public static boolean isRelevantAction(byte[] payload) {
        return payload.length > 2 && ConfigManager.getDeviceType().isAllowedCommand(payload[2]);
    }

    /**
     * Reads length (1 or 2) big-endian bytes from offset as an unsigned or signed number.
     */
    public static float bytesToFloat(byte[] data, int offset, int length, boolean signed) {
        if (data == null || data.length < offset + length) {
            return 0;
        }
        int value = signed ? data[offset] : data[offset] & 0xFF;
        for (int i = 1; i < length; i++) {
            value = value << 8 | data[offset + i] & 0xFF;
        }
        return value;
    }

    /** A BSP axis code (0..255) as a fraction. */
    public static float decodeBspValue(int code) {
        return (code & 0xFF) / 255f;
    }

    /** A fraction as a BSP axis code (0..255). */
    public static int toCode(float fraction) {
        return Math.max(0, Math.min(255, Math.round(fraction * 255f)));
    }

    /** The codec bits as an index into DeviceType.getCodecNames, or -1. */
    public static int decodeAudioCodec(int bits) {
        return bits < 3 ? bits : -1;
    }

    public static int decodeSonicVibrance(int bits) {
        return bits;
    }

    public static HearphonesStatus parseHearphones(byte[] payload) {
        return new HearphonesStatus(Arrays.copyOfRange(payload, 1, payload.length));
    }

    public static List<StateUpdate> toSettingList(HearphonesStatus status) {
        List<StateUpdate> list = new ArrayList<>(HEARPHONES.length);
        for (int i = 0; i < HEARPHONES.length && i < status.size(); i++) {
            list.add(new StateUpdate(HEARPHONES[i], status.get(i)));
        }
        return list;
    }

    // ---- requests

    public static void enableNotification(GaiaRequest event) {
        GaiaProvider.getInstance().enableNotification(event);
    }

    public static void requestNotification(GaiaRequest event) {
        GaiaProvider.getInstance().requestNotification(event);
    }

    /** Identification: the app version first, then the module id. */
    public static void refreshAppVersion() {
        send(GET_APP_VERSION);
        send(GET_MODULE_ID);
    }

    public static void refreshDeviceInfo() {
        refreshAppVersion();
    }

    public static void refreshVolumeState() {
        send(GET_HEARPHONES_STATUS);
    }

    public static void refreshCallControl() {
        send(GET_SETTINGS);
    }

    public static void refreshPromptVolume() {
        send(GET_PROMPT_VOLUME);
    }

    public static void refreshToneState() {
        send(GET_TONE_VOLUME);
    }

    /** The hearing DSP parameters and the audiogram (brararen) the headset holds. */
    public static void refreshHearingState() {
        send(GET_DSP_PARAMS);
        send(GET_BRARAREN);
    }

    public static void refreshSoundFocus() {
        send(GET_VOICE_FIRST);
    }

    public static void refreshCrosState() {
        send(GET_CROS);
    }

    public static void refreshOvaState() {
        send(GET_OVA);
    }

    public static void refreshSettingsState() {
        send(GET_VOICE_LANGUAGE);
        send(GET_EMERGENCY_NUMBER);
    }

    public static void refreshVolumeRange() {
        send(GET_VOLUME_RANGE);
    }

    public static void refreshHearingCodeVersion() {
        send(GET_HEARING_CODE_VERSION);
    }

    public static void refreshBspState() {
        send(GET_APPLIED_BSP);
    }

    public static void refreshFeatures() {
        send(GET_FEATURES);
    }

    public static void refreshSmartoState() {
        send(GET_SELECTED_PRESET);
    }

    public static void refreshSmartoExtras() {
        send(GET_HEARPHONES_STATUS);
    }

    public static void refreshProxyIIState() {
        send(GET_FEATURES);
    }

    public static void refreshTCoilDspParams() {
        send(GET_T_COIL_DSP_PARAMS);
        send(GET_T_COIL_GAINS);
    }

    public static void requestBatteryLevel() {
        send(GET_BATTERY);
    }

    public static void pollBatteryLevel() {
        send(GET_BATTERY);
    }

    public static void pollSignalLevel() {
        send(GET_SIGNAL);
    }

    /** The support request waits for the battery level. */
    public static void logSupportRequest() {
        send(GET_BATTERY);
    }

    public static void requestFormatFlash() {
        send(FORMAT_FLASH);
    }

    public static void requestVoiceLanguageList() {
        send(GET_VOICE_LANGUAGE_LIST);
    }

    public static void requestTntState(Ear side) {
        send(GET_TNT_STATE, (byte) side.ordinal());
    }

    /** Retrieves the preset (pskey) block of a mode, with or without its parameters enabled. */
    public static void trackParamEnabled(HearingMode mode, int index) {
        send(RETRIEVE_PRESET, (byte) mode.getValue(), (byte) index, (byte) 1);
    }

    public static void trackParamDisabled(HearingMode mode, int index) {
        send(RETRIEVE_PRESET, (byte) mode.getValue(), (byte) index, (byte) 0);
    }

    /** Re-reads what the device applies after a brararen or DSP change. */
    public static void syncState() {
        refreshHearingState();
    }

    public static void syncSettings() {
        refreshCallControl();
    }

    public static void syncValues() {
        refreshVolumeState();
    }

    public static void syncStatus() {
        refreshBspState();
    }

    public static void flush() {
        refreshHearingState();
        refreshFeatures();
    }

    public static void onDspStateChanged() {
        refreshBspState();
    }

    public static void refreshTCoilGains() {
        send(GET_T_COIL_GAINS);
    }

    public static void trackSession() {
        pollBatteryLevel();
        pollSignalLevel();
    }

    public static void trackSettingsOpened() {
        refreshSettingsState();
    }

    public static void trackSessionStarted() {
        refreshCallControl();
    }

    public static void trackDefaultsLoaded() {
        refreshFeatures();
    }

    public static void trackAudioModeReady() {
        requestNotification(GaiaRequest.DEVICE_STATE_CHANGED);
    }

    /** The hearing test: tones are played at a frequency, step and volume until reset. */
    public static void applyVolume(int frequencyId, int step, int volume) {
        send(HEARING_TEST_VOLUME, (byte) frequencyId, (byte) step, (byte) volume);
    }

    public static void resetVolume() {
        send(HEARING_TEST_VOLUME, (byte) 0, (byte) 0, (byte) 0);
    }

    /** Asked once the device has started the test (response 2106). */
    public static void requestBackgroundNoise() {
        send(GET_BACKGROUND_NOISE);
    }

    public static void trackDallaLinStop() {
        send(HEARING_TEST_STOP);
    }

    public static void sendTestFinished() {
        send(HEARING_TEST_STOP, (byte) 1);
    }

    public static void trackAudioReset() {
        send(HEARING_TEST_START, (byte) 0);
    }

    public static void startTracking() {
        GaiaProvider.getInstance().enableNotification(GaiaRequest.DEVICE_STATE_CHANGED);
    }

    public static void stopTracking() {
        requestNotification(GaiaRequest.DEVICE_STATE_CHANGED);
    }

    // ---- writes

    public static void sendByteCommand(int id, byte value) {
        send(id, value);
    }

    /**
     * A setting with a command id of its own is written there; the others, and those whose id is
     * the settings write itself (the balances), go to the settings write with their ordinal.
     */
    public static void sendSetting(DeviceSetting setting, int value) {
        if (setting.getCommandId() != 0 && setting.getCommandId() != SET_SETTINGS) {
            send(setting.getCommandId(), (byte) value);
        } else {
            send(SET_SETTINGS, (byte) setting.ordinal(), (byte) value);
        }
    }

    public static void sendPersonalHearingState() {
        send(SET_PERSONAL_HEARING, stored(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS));
    }

    /** Switches personal hearing to the other state; twice leaves it as it was. */
    public static void togglePersonalHearing() {
        PropertyProvider.applyValue(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS,
                DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.isEnabled() ? 0 : 1);
    }

    public static void sendListenThroughState() {
        send(SET_LISTEN_THROUGH, stored(DeviceSetting.LISTEN_THROUGH_ENABLE_STATUS));
    }

    public static void sendProfileAndDirection(int profile, int direction, int flag) {
        send(SET_PROFILE_DIRECTION, (byte) profile, (byte) direction, (byte) flag);
    }

    public static void sendEasyListenState(int value) {
        send(SET_EASY_LISTEN, stored(DeviceSetting.EASY_LISTEN_SPEECH_STRETCH_LVL), stored(DeviceSetting.EASY_LISTEN_NO_SCO));
    }

    public static void sendVoiceFirstLevel(int value) {
        send(SET_VOICE_FIRST, (byte) value);
    }

    public static void sendVoiceLanguage(int value) {
        send(SET_VOICE_LANGUAGE, (byte) value);
    }

    public static void setVoiceLanguage(int value) {
        PropertyProvider.applyValue(DeviceSetting.VOICE_LANGUAGE, value);
    }

    public static void trackVoiceLanguage(int value) {
        setVoiceLanguage(value);
    }

    public static void sendCommand(int id, int value) {
        send(id, (byte) value);
    }

    public static void sendSonicVibranceState() {
        send(SET_SONIC_VIBRANCE, stored(DeviceSetting.SONIC_VIBRANCE_ENABLE_STATUS));
    }

    /** All six noise-reduction levels, two bits each, in the order of response 2087 and 2092. */
    public static void sendNoiseReduction(int value) {
        List<DeviceSetting> keys = PropertyProvider.getInstance().noiseReductionKeys;
        int ph = 0;
        for (int i = 0; i < 4; i++) ph |= (keys.get(i).getStoredValue() & 0x3) << (2 * i);
        int tCoil = (keys.get(4).getStoredValue() & 0x3) | (keys.get(5).getStoredValue() & 0x3) << 2;
        send(SET_NOISE_REDUCTION, (byte) ph, (byte) tCoil);
    }

    public static void sendTCoilState() {
        send(SET_T_COIL_STATE, stored(DeviceSetting.T_COIL_ENABLE_STATUS));
    }

    public static void sendTCoilProfile(int value) {
        send(SET_T_COIL_PROFILE, (byte) value);
    }

    public static void sendTCoilBalance(int coilGain, int ambientGain) {
        send(SET_T_COIL_BALANCE, (byte) (coilGain >> 8), (byte) coilGain, (byte) (ambientGain >> 8), (byte) ambientGain);
    }

    public static void sendHearingCodeVersion(int value) {
        send(SET_HEARING_CODE_VERSION, (byte) value);
    }

    public static void sendControlMask(DeviceSetting setting, int value) {
        send(SET_CONTROL_MASK, (byte) setting.ordinal(), (byte) value);
    }

    /** The control-mask defaults, keyed by setting ordinal, in one write. */
    public static void trackToneDefaults(SparseIntArray defaults) {
        byte[] payload = new byte[defaults.size() * 2];
        for (int i = 0; i < defaults.size(); i++) {
            payload[2 * i] = (byte) defaults.keyAt(i);
            payload[2 * i + 1] = (byte) defaults.valueAt(i);
        }
        send(SET_CONTROL_MASK, payload);
    }

    /** The default settings in one write, in the order of the arguments. */
    public static void trackSettingsSnapshot(int balance, int maxPayload, int personalHearing, int listenThrough,
                                             int easyListen, int easyListening, int autoConnect, int vibrate,
                                             int eqType, int eqTypeSplit, int activeEar, int audioCodec) {
        send(SET_SETTINGS, (byte) 0xFF, (byte) balance, (byte) maxPayload, (byte) personalHearing, (byte) listenThrough,
                (byte) easyListen, (byte) easyListening, (byte) autoConnect, (byte) vibrate, (byte) eqType,
                (byte) eqTypeSplit, (byte) activeEar, (byte) audioCodec);
    }

    public static void sendOva(int index) {
        OvaCode code = OvaCode.fromIndex(index);
        if (code != null) {
            storeOva(code);
        }
    }

    public static void storeOva(OvaCode code) {
        send(SET_OVA, code.getBytes());
    }

    public static void sendCros(byte value) {
        send(SET_CROS, value);
    }

    public static void sendVolumeRange(int value) {
        send(SET_VOLUME_RANGE, (byte) value);
    }

    /** The number with a NUL terminator; null clears it. */
    public static void sendEmergencyNumber(String number) {
        byte[] text = number == null ? new byte[0] : number.getBytes(StandardCharsets.US_ASCII);
        send(SET_EMERGENCY_NUMBER, Arrays.copyOf(text, text.length + 1));
    }

    public static void powerOff() {
        send(POWER_OFF);
    }

    public static void sendBandData(byte[] data) {
        send(SET_BAND_DATA, data);
    }

    /** The codes of one mode and side, as big-endian shorts after the mode value and side. */
    public static void sendModeCodes(HearingMode mode, int side, short[] codes) {
        byte[] payload = new byte[2 + codes.length * 2];
        payload[0] = (byte) mode.getValue();
        payload[1] = (byte) side;
        for (int i = 0; i < codes.length; i++) {
            payload[2 + 2 * i] = (byte) (codes[i] >> 8);
            payload[3 + 2 * i] = (byte) codes[i];
        }
        send(SET_MODE_CODES, payload);
    }

    public static void sendPresetLevels(int preGain, int left, int right) {
        send(SET_PRESET_LEVELS, (byte) preGain, (byte) left, (byte) right);
    }

    public static void sendLegacyCodes(int side, byte[] codes) {
        byte[] payload = new byte[codes.length + 1];
        payload[0] = (byte) side;
        System.arraycopy(codes, 0, payload, 1, codes.length);
        send(SET_LEGACY_CODES, payload);
    }

    public static void sendEarData(int ear, byte[] data) {
        byte[] payload = new byte[data.length + 1];
        payload[0] = (byte) ear;
        System.arraycopy(data, 0, payload, 1, data.length);
        send(SET_EAR_DATA, payload);
    }

    public static void sendPosition(float x, float y) {
        send(SET_POSITION, (byte) toCode(x), (byte) toCode(y));
    }

    public static void sendTntControl(Ear side, int mode) {
        send(SET_TNT_CONTROL, (byte) side.ordinal(), (byte) mode);
    }

    public static void sendTntCoefficients(Ear side, byte[] coefficient) {
        byte[] payload = new byte[coefficient.length + 2];
        payload[0] = (byte) side.ordinal();
        payload[1] = 1;
        System.arraycopy(coefficient, 0, payload, 2, coefficient.length);
        send(SET_TNT_SIDE, payload);
    }

    public static void sendTntSideParameters(Ear side, int gain, int frequency, int sharpness, int depth, int period) {
        send(SET_TNT_SIDE, (byte) side.ordinal(), (byte) 0, (byte) gain, (byte) (frequency >> 8), (byte) frequency,
                (byte) sharpness, (byte) depth, (byte) (period >> 8), (byte) period);
    }

    public static void sendTntParameters(int volume, int frequency, int sharpness, int modulationIndex) {
        send(SET_TNT_PARAMETERS, (byte) volume, (byte) (frequency >> 8), (byte) frequency, (byte) sharpness, (byte) modulationIndex);
    }
}
