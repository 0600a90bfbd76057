/*
 * Keeps the connected headset's settings and identity in sync with the app by turning incoming
 * headset response packets into per-setting state updates. Requests go out in bulk from
 * requestHeadsetConfiguration on connect or after a successful update. onStatusChanged records
 * each request's send time, and onPacketReceived takes the oldest recorded time for that command
 * id as the timestamp of the values it stores. The app-version response (772) must be handled
 * before the module-id response (771), because 771 needs both to set the device type and then
 * starts the device-specific follow-up requests. onDisconnected clears all per-connection state so
 * the next connection starts from scratch.
 */
package app.property;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.db.BrararenHelper;
import com.jaldevan.application.screen.dashboard.bsp.view.BspPointUtils;
import com.jaldevan.application.tool.NativeLib;
import com.jaldevan.application.tool.Utils;

import app.audio.AudioControlService;
import app.audio.AudioModeManager;
import app.audio.mode.AudioMode;
import app.bytes.ByteFormatter;
import app.gaia.command.GaiaCommand;
import app.common.OtaUpdateReporter;
import app.common.UpdateResult;
import app.dialog2.ToastUtils;
import app.dsp.TntController;
import app.dsp2.DspManager;
import app.gaia.manager.GaiaError;
import app.feature.FeatureFlag;
import app.gatt.ListenerNotifier;
import app.gatt.PacketListener;
import app.gatt.TaskQueue;
import app.gaia.GaiaProvider;
import app.hearing3.HearingMode;
import app.moduleinfo.DeviceInfo;
import app.moduleinfo.DeviceInfoListener;
import app.moduleinfo.ModuleInfoHolder;
import app.moduleinfo.ModuleInfoListener;
import app.gaia.packet.GaiaPacket2;
import app.params.HearphonesStatus;
import app.update.StateUpdate;
import app.ear.EarState;
import app.gaia.transport.GaiaRequest;
import app.recalc.RecalcManager;
import app.state.OvaCode;
import app.state2.BitUtils;
import app.state2.ValueListener;
import app.voice.language.LanguageList;
import app.device.ConfigManager;
import app.device.DeviceType;
import app.service.BleService;
import bluetooth2.DisconnectOnStopManager;
import callstate.AnalyticsTracker;
import callstate.HeadsetState;
import ui.touch.TouchPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.regex.Pattern;

/**
 * Reached through getInstance(), which returns the instance the application holds. The static
 * apply helpers record a value in the inherited state registry and then push it to the headset
 * through DeviceSetting.apply.
 */
public class PropertyProvider extends StateRegistry implements PacketListener {
    private static final String TAG = "PropertyProvider";

    private DeviceInfo appVersion;
    private ModuleInfoHolder moduleId;

    private DspManager pskeyParams = new DspManager();
    private final RecalcManager listenSettings = new RecalcManager();
    private final TntController tntController = new TntController();
    private final AudioControlService toneController = new AudioControlService();
    /**
     * One-shot listeners: the app-version response notifies every entry and then clears the list,
     * so a listener has to register again to hear about a later connection.
     */
    private final List<DeviceInfoListener> versionListeners = new ArrayList<>(2);
    /**
     * One-shot like versionListeners, but notified and cleared only when a module-id response
     * passes every check.
     */
    private final List<ModuleInfoListener> deviceListeners = new ArrayList<>(3);
    // send times of outstanding requests, keyed by command id
    private final Map<Integer, Queue<Long>> packetTimestamps = new HashMap<>();
    private LanguageList languageList;
    /**
     * Holds a successful update result until the next module-id response, which reports it and
     * clears this field; it is also dropped on disconnect.
     */
    private UpdateResult pendingUpdate;
    /**
     * Run after pskey retrieval only if its session id equals the current headset id when the
     * module id arrives; it is cleared on that response either way.
     */
    private TaskQueue resumeTask;

    /**
     * Seeds every setting's state before any headset data arrives.
     */
    public PropertyProvider() {
        initTimestamps();
    }

    /**
     * Each static helper below goes through this instance, so they work only once the application
     * has created it.
     */
    public static PropertyProvider getInstance() {
        return JaldeVanApplication.getSettingsManager();
    }

    /**
     * The registry decides the toggled value first, and that same value is then sent to the
     * device, so the stored state and the command always agree.
     */
    public static void toggleValue(DeviceSetting setting) {
        int value = getInstance().toggleState(setting);
        setting.apply(value);
    }

    /**
     * Re-broadcasts the setting's stored value to its listeners without writing anything to the
     * headset.
     */
    public static void refreshDefault(DeviceSetting setting) {
        getInstance().notifyAllListeners(setting, setting.getStoredValue());
    }

    /**
     * Updates the local state at once, before the device command is issued, so the UI reflects the
     * change without waiting for a response.
     */
    public static void applyValue(DeviceSetting setting, int value) {
        getInstance().updateStateNow(setting, value);
        setting.apply(value);
    }

    /**
     * Same as applyValue, but the given sender is left out of the change notification, so a
     * control that caused the change is not told about it again.
     */
    public static void applyValueWithInfo(DeviceSetting setting, int value, ValueListener sender) {
        getInstance().updateStateNowExcluding(setting, value, sender);
        setting.apply(value);
    }

    /**
     * Stamps the update with the current elapsed-realtime clock, the same clock used for request
     * send times in onStatusChanged.
     */
    public static void applyValueWithTime(DeviceSetting setting, int value) {
        getInstance().updateState(setting, value, SystemClock.elapsedRealtime());
        setting.apply(value);
    }

    /**
     * The device command is sent only when the registry reports that the update was accepted, so
     * an update that is not accepted never reaches the headset.
     */
    public static void applyValueIfChanged(DeviceSetting setting, int value) {
        if (getInstance().updateStateIfActive(setting, value)) {
            setting.apply(value);
        }
    }

    /**
     * Listeners added here are called only on the next fully handled module-id response.
     */
    public void addDeviceListener(ModuleInfoListener listener) {
        deviceListeners.add(listener);
    }

    /**
     * Listeners added here are called on the next valid app-version response and then dropped.
     */
    public void addVersionListener(DeviceInfoListener listener) {
        versionListeners.add(listener);
    }

    public DeviceInfo getAppVersion() {
        return appVersion;
    }

    public DspManager getPskeyParams() {
        return pskeyParams;
    }

    public RecalcManager getListenSettings() {
        return listenSettings;
    }

    public ModuleInfoHolder getModuleId() {
        return moduleId;
    }

    /**
     * Reads from the current pskeyParams instance, which requestHeadsetConfiguration replaces, so
     * callers should not keep the DspManager reference across a reconfiguration.
     */
    public short[] getEncodedBsp(HearingMode mode) {
        return pskeyParams.getPskeyState().getParam(mode);
    }

    public TntController getTntController() {
        return tntController;
    }

    public AudioControlService getToneController() {
        return toneController;
    }

    public LanguageList getLanguageList() {
        return languageList;
    }

    /**
     * Resets every DeviceSetting to its maximum value, stamped with one shared current time; used
     * at construction and again on every disconnect.
     */
    private void initTimestamps() {
        long cur = SystemClock.elapsedRealtime();
        for (DeviceSetting setting : DeviceSetting.values()) {
            putState(setting, setting.getMaximum(), cur);
        }
    }

    /**
     * Called when the app-version or module-id response is invalid or too short. It clears the
     * stored device data and tells the user the device is unknown.
     */
    private void handleUnknownDevice() {
        JaldeVanApplication.getDeviceStore().clear();
        ToastUtils.showLongToast(JaldeVanApplication.getAppResources().getString(R.string.unknown_device_message));
    }

    /**
     * Runs after the device type has been set from the module id; it asks only for the state
     * groups that match the detected type's capabilities.
     */
    private void applyDeviceFeatures() {
        DeviceType deviceType = ConfigManager.getDeviceType();

        if (deviceType.supportsTCoil()) {
            AnalyticsTracker.refreshTCoilDspParams();
        }

        if (deviceType == DeviceType.SMARTO) {
            AnalyticsTracker.refreshSmartoState();
            AnalyticsTracker.refreshSmartoExtras();
        } else if (deviceType == DeviceType.PROXY_II) {
            AnalyticsTracker.refreshProxyIIState();
        }
    }

    public void removeDeviceListener(ModuleInfoListener listener) {
        deviceListeners.remove(listener);
    }

    public void removeVersionListener(DeviceInfoListener listener) {
        versionListeners.remove(listener);
    }

    /**
     * Issues the full set of state reads for a newly connected or updated headset; each response
     * arrives later through onPacketReceived.
     */
    private void requestHeadsetConfiguration() {
        Log.d(TAG, "requestHeadsetConfiguration");
        listenSettings.initObservers();
        AnalyticsTracker.requestNotification(GaiaRequest.DEVICE_STATE_CHANGED);
        AnalyticsTracker.refreshAppVersion();
        AnalyticsTracker.refreshVolumeState();
        AnalyticsTracker.refreshCallControl();
        AnalyticsTracker.refreshPromptVolume();
        AnalyticsTracker.refreshToneState();
        AnalyticsTracker.refreshHearingState();
        toneController.requestAudioState();
        tntController.enqueueBothSides();
        AnalyticsTracker.refreshSoundFocus();
        AnalyticsTracker.refreshCrosState();
        AnalyticsTracker.refreshOvaState();
        AnalyticsTracker.refreshSettingsState();
        AnalyticsTracker.refreshVolumeRange();
        AnalyticsTracker.refreshHearingCodeVersion();
        AnalyticsTracker.refreshBspState();
        // A fresh DspManager replaces the old one after all requests are queued; loadPskey on this
        // new instance happens later, when the module-id response arrives.
        pskeyParams = new DspManager();
    }

    /**
     * A successful result is not reported here. It is kept as pendingUpdate and reported from the
     * module-id response once the headset has been re-read. A failed result is reported at once.
     */
    public void handleUpdateFinish(UpdateResult result) {
        Log.d(TAG, "handleUpdateFinish");
        if (result.isSuccess()) {
            setPendingUpdate(result);
            listenSettings.setRecalcAfterUpdate(true);
            requestHeadsetConfiguration();
            // Drops the cached voice language list, since it may differ after the update.
            setLanguageList(null);
        } else {
            OtaUpdateReporter.reportUpdateResult(result);
        }
    }

    /**
     * Loads pskey data only when the headset reports pskey support; otherwise it does nothing.
     */
    public void requestPskeyParams() {
        Log.d(TAG, "requestPskeyParams");
        if (AnalyticsTracker.isPskeySupported()) {
            pskeyParams.loadPskey();
        }
    }

    @Override
    public void onDisconnected() {
        Log.d(TAG, "onDisconnected");
        pskeyParams.reset();
        setPendingUpdate(null);
        appVersion = null;
        moduleId = null;
        emergencyNumber = null;
        ConfigManager.reset();
        tntController.release();
        toneController.stop();
        listenSettings.clearObservers();
        setLanguageList(null);
        // States return to their seeded maximums, and timestamps recorded for the old connection
        // are discarded further down, so stale request times cannot be paired with new responses.
        initTimestamps();
        setPayload(null);
        packetTimestamps.clear();
    }

    /**
     * Keeps only digits, '*', '+' and '#'. For example "+1 (23) 45-6#" becomes "+123456#". A null
     * or empty input is stored as null. The value is saved and sent to the headset only when it
     * differs from the current one.
     */
    public void updateEmergencyNumber(String number) {
        String value = null;
        if (!TextUtils.isEmpty(number)) {
            Pattern pattern = Pattern.compile("[^1234567890*+#]");
            value = pattern.matcher(number).replaceAll("");
        }
        // Objects.equals also handles null, so clearing an already empty number sends nothing.
        if (!Objects.equals(value, emergencyNumber)) {
            setEmergencyNumber(value, SystemClock.elapsedRealtime());
            AnalyticsTracker.sendEmergencyNumber(value);
        }
    }

    @Override
    public void onConnected() {
        Log.d(TAG, "onConnected");
        AnalyticsTracker.enableNotification(GaiaRequest.USER_ACTION);
        AnalyticsTracker.enableNotification(GaiaRequest.DEVICE_STATE_CHANGED);

        // While an update is running, the reads are skipped; handleUpdateFinish issues them once
        // the update has succeeded.
        if (!OtaUpdateReporter.isUpdateRunning()) {
            requestHeadsetConfiguration();
        }
        DisconnectOnStopManager.handleGaiaConnect();
    }

    @Override
    public void onEvent(int eventId, Object result) { }

    @Override
    public void onPacketReceived(Message msg, GaiaPacket2 packet, int eventId) {
        // Takes the oldest recorded send time for this id. With no queue or an empty queue, the
        // current time is used instead, for example for unsolicited notifications.
        Queue<Long> timestamps = packetTimestamps.get(eventId);
        long time = 0;
        if (timestamps == null) {
            time = SystemClock.elapsedRealtime();
        } else {
            Long t = timestamps.poll();
            time = t != null ? t : SystemClock.elapsedRealtime();
        }

        switch (eventId) {
            case 530:
                // voice language selection
                if (!AnalyticsTracker.isValidResponse(packet)) {
                    ToastUtils.showShortToast(JaldeVanApplication.getInstance().getResources().getString(R.string.voice_prompts_language_select_error_message));
                    AnalyticsTracker.refreshSettingsState();
                }
                break;
            case 658:
                // voice language
                if (!AnalyticsTracker.isValidResponse(packet)) {
                    // Stores -1 when the response is invalid or shorter than two bytes; otherwise
                    // byte 1 is the language index.
                    updateStateAt(DeviceSetting.VOICE_LANGUAGE, -1, time);
                } else {
                    byte[] payload4 = packet.getPayload();
                    if (payload4 != null && payload4.length > 1) {
                        Log.d("VoiceLang", "GET_VOICE_LANG: " + payload4[1]);
                        updateStateAt(DeviceSetting.VOICE_LANGUAGE, payload4[1], time);
                    } else {
                        updateStateAt(DeviceSetting.VOICE_LANGUAGE, -1, time);
                    }
                }
                break;
            // Re-reads hearing state, and re-reads OVA and CROS only if they already hold a value,
            // so features never reported are not queried.
            case 2086:
                AnalyticsTracker.refreshHearingState();
                if (DeviceSetting.OVA.hasValue()) {
                    AnalyticsTracker.refreshOvaState();
                }
                if (DeviceSetting.CROS.hasValue()) {
                    AnalyticsTracker.refreshCrosState();
                }
                break;
            case 2087:
                // DSP params
                if (AnalyticsTracker.isValidResponse(packet)) {
                    Log.d(TAG, "COMMAND_GET_DSP_PARAMS received");
                    byte[] payload = packet.getPayload();
                    // Byte 1 packs four 2-bit noise levels, lowest bits first. For example 0xE4
                    // (11 10 01 00) gives [0, 1, 2, 3].
                    byte phNoiseLvls = payload[1];
                    // Each mask keeps two bits and the shift brings them down to 0..3.
                    int[] lvls = new int[]{phNoiseLvls & 0x3, (phNoiseLvls & 0xC) >> 2, (phNoiseLvls & 0x30) >> 4, (phNoiseLvls & 0xC0) >> 6};
                    Log.d(TAG, "ph noiseLvls  = " + phNoiseLvls + "->" + Arrays.toString(lvls));
                    for (int i = 0; i < 4; i++) {
                        // Point pairs start at byte 5, two bytes per slot: slot 0 uses bytes 5 and
                        // 6, and slot 3 uses bytes 11 and 12. Each pair is packed into one int for
                        // the matching saved key.
                        int phX = payload[i * 2 + 5] & 0xff;
                        int phY = payload[i * 2 + 6] & 0xff;
                        updateStateAt(noiseReductionKeys.get(i), lvls[i], time);
                        updateStateAt(bspSavedKeys.get(i), BspPointUtils.packPair(phX, phY), time);
                        Log.d(TAG, "ph bsp " + i + ": [" + phX + ", " + phY + "]");
                    }
                }
                break;
            case 2092:
                // t-coil DSP params
                if (AnalyticsTracker.isValidResponse(packet)) {
                    Log.d(TAG, "COMMAND_GET_T_COIL_DSP_PARAMS received");
                    byte[] payload = packet.getPayload();
                    byte tcNoiseLvls = payload[1];
                    // Only the low four bits are used, as two 2-bit levels. For example 0x09 gives
                    // [1, 2].
                    int[] lvls = new int[]{tcNoiseLvls & 0x3, (tcNoiseLvls & 0xC) >> 2};
                    Log.d(TAG, "t-coil noiseLvls  = " + tcNoiseLvls + "->" + Arrays.toString(lvls));
                    for (int i = 0; i < 2; i++) {
                        // T-coil pairs sit at bytes 2–5 and fill slots 4 and 5 of the shared key
                        // lists, after the four slots filled by the 2087 response.
                        int tcX = payload[i * 2 + 2] & 0xff;
                        int tcY = payload[i * 2 + 3] & 0xff;
                        updateStateAt(noiseReductionKeys.get(i + 4), lvls[i], time);
                        updateStateAt(bspSavedKeys.get(i + 4), BspPointUtils.packPair(tcX, tcY), time);
                        Log.d(TAG, "t-coil bsp " + i + ": [" + tcX + ", " + tcY + "]");
                    }
                }
                break;
            case 2093:
                // t-coil gains
                if (AnalyticsTracker.isValidResponse(packet)) {
                    byte[] gainPayload = packet.getPayload();
                    // Needs bytes 1–4, two 2-byte values. Shorter payloads are ignored, and both
                    // gains are written together in one list update.
                    if (gainPayload.length > 4) {
                        int maxGain = Utils.combineBytes(gainPayload[1], gainPayload[2]);
                        int ambientBalanceGain = Utils.combineBytes(gainPayload[3], gainPayload[4]);
                        List<StateUpdate> gains = new ArrayList<>(2);
                        gains.add(new StateUpdate(DeviceSetting.T_MODE_MAX_GAIN, maxGain));
                        gains.add(new StateUpdate(DeviceSetting.T_COIL_AMBIENT_BALANCE_GAIN, ambientBalanceGain));
                        updateStatesFromList(gains, time);
                    }
                }
                break;
            case 2167:
                // applied BSP
                EarState bspStatus = packet.getStatus();
                // On success with at least four bytes, the feature is marked enabled. Byte 1 equal
                // to 1 means a point is present at bytes 2 and 3; any other value clears the
                // applied point and any pending one.
                if (bspStatus == EarState.SUCCESS) {
                    byte[] payload = packet.getPayload();
                    if (payload.length > 3) {
                        ConfigManager.setFeatureEnabled(true);
                        if (payload[1] == 1) {
                            int phX = payload[2] & 0xff;
                            int phY = payload[3] & 0xff;
                            Log.d(TAG, "GET_APPLIED_BSP: (" + phX + "; " + phY + ")");
                            pskeyParams.setFlag(false);
                            pskeyParams.setInfo(new TouchPoint(
                                    AnalyticsTracker.decodeBspValue(phX),
                                    AnalyticsTracker.decodeBspValue(phY)));
                        } else {
                            Log.d(TAG, "GET_APPLIED_BSP: null");
                            pskeyParams.setInfo(null);
                            pskeyParams.clearPending();
                        }
                    }
                } else if (bspStatus == EarState.NOT_SUPPORTED) {
                    // A NOT_SUPPORTED status disables the feature. Other failure statuses leave
                    // the flag as it is.
                    ConfigManager.setFeatureEnabled(false);
                }
                break;
            case 16385:
                // notification registration
                if (packet.getPayload().length < 2) {
                    return;
                }
                if (packet.getPayload()[1] == GaiaRequest.DEVICE_STATE_CHANGED.getValue()) {
                    if (!AnalyticsTracker.isValidResponse(packet)) {
                        Log.d(TAG, "DEVICE_STATE_CHANGED register failed. Use phone state detection");
                        ToastUtils.showLongToast("The headset firmware does not support device state change observing mechanism.\n"
                                + "The app may work incorrect.");
                    }
                }
                break;
            case BleService.EVENT_NOTIFICATION:
                GaiaRequest command = packet.getCommand();
                Log.d(TAG, "Received \"Notification\" packet. " + command);
                // Byte 2 holds the user-action code. The call-control check is separate, and after
                // it at most one of the later branches runs, in the order listed.
                if (GaiaRequest.USER_ACTION == command) {
                    Log.d(TAG, "USER_ACTION!");
                    byte[] payload = packet.getPayload();
                    if (payload.length < 3) {
                        return;
                    }
                    byte value = payload[2];
                    DeviceType deviceType = ConfigManager.getDeviceType();
                    if (deviceType.isCallCommand(value)) {
                        AnalyticsTracker.refreshCallControl();
                    }
                    if (deviceType.isVolumeCommand(value)) {
                        toneController.handleAudioControl();
                    } else if (deviceType.isEasyListenCommand(value)) {
                        AnalyticsTracker.refreshHearingState();
                        tntController.enqueueBothSides();
                    } else if (deviceType.isProxyCommand(value)) {
                        tntController.enqueueBothSides();
                    } else if (deviceType.isSonicCommand(value)) {
                        AnalyticsTracker.refreshSmartoExtras();
                    } else if (deviceType.isSmartoCommand(value)) {
                        AnalyticsTracker.refreshPromptVolume();
                    } else if (deviceType.isMaskingCommand(value)) {
                        AnalyticsTracker.refreshProxyIIState();
                    } else if (deviceType.isAllowedCommand(value)) {
                        AnalyticsTracker.refreshHearingState();
                        if (deviceType.isToneCommand(value)) {
                            AnalyticsTracker.refreshFeatures();
                        }
                    }
                } else if (GaiaRequest.DEVICE_STATE_CHANGED == command) {
                    Log.d(TAG, "DEVICE_STATE_CHANGED!");
                    byte[] payload = packet.getPayload();
                    if (payload.length < 2) {
                        Log.d(TAG, "unexpected payload length");
                        return;
                    }
                    // Byte 1 is the state code. Unknown codes give null and are ignored, which
                    // leaves SCO count and audio mode unchanged.
                    HeadsetState state = HeadsetState.fromCode(payload[1]);
                    if (state != null) {
                        if (state.isAvailable()) {
                            AnalyticsTracker.refreshHearingState();
                            AnalyticsTracker.refreshFeatures();
                        }

                        // The SCO count is recorded for any known state; hearing state and
                        // features are re-read only when the state reports itself as available.
                        updateStateNow(DeviceSetting.EASY_LISTEN_NO_SCO, state.getScoCount());
                        final AudioMode mode = state.getAudioRoute();
                        Log.d(TAG, "state/mode: " + state + " ~ " + mode);
                        if (mode != null) {
                            AudioModeManager.getInstance().setMode(mode);
                        }
                    }
                }
                break;
            case 16513:
                // get notification
                byte[] payload0 = packet.getPayload();
                if (!AnalyticsTracker.isValidResponse(packet) || payload0.length < 2) {
                    return;
                }
                // Byte 1 names the notification queried; for DEVICE_STATE_CHANGED the state code
                // sits at byte 3, so at least four bytes are needed.
                GaiaRequest command1 = GaiaRequest.fromCode(payload0[1]);
                if (GaiaRequest.DEVICE_STATE_CHANGED == command1) {
                    Log.d(TAG, "COMMAND_GET_NOTIFICATION: DEVICE_STATE_CHANGED");
                    if (payload0.length < 4) {
                        Log.d(TAG, "unexpected payload length");
                        return;
                    }
                    HeadsetState state = HeadsetState.fromCode(payload0[3]);
                    if (state != null) {
                        final AudioMode mode = state.getAudioRoute();
                        Log.d(TAG, "state/mode: " + state + " ~ " + mode);
                        if (mode != null) {
                            AudioModeManager.getInstance().setMode(mode);
                        }
                    }
                }
                break;
            case 772:
                // app version
                if (!AnalyticsTracker.isValidResponse(packet)) {
                    handleUnknownDevice();
                    return;
                }

                byte[] payload2 = packet.getPayload();
                // The layout needs 17 bytes: the status byte plus 16 data bytes. Anything shorter
                // is treated as an unknown device and no version object is kept.
                if (payload2.length < 17) {
                    Log.e(TAG, "GET_APP_VERSION payload length is not correct:"
                            + " actual = " + payload2.length
                            + "; expected = 17");
                    handleUnknownDevice();
                    return;
                }
                appVersion = new DeviceInfo();

                // Bytes 1–2, 3–4 and 5–6 are combined into 16-bit words and formatted as model,
                // serial number and hardware version.
                String model = ByteFormatter.formatWord((Utils.combineBytes(payload2[1], payload2[2])));
                appVersion.setModel(model);

                String serialNumber = ByteFormatter.formatWord(Utils.combineBytes(payload2[3], payload2[4]));
                appVersion.setSerialNumber(serialNumber);

                String hardwareVersion = ByteFormatter.formatWord(Utils.combineBytes(payload2[5], payload2[6]));
                appVersion.setHardwareVersion(hardwareVersion);

                // Byte 7 is the major number, the high nibble of byte 8 the minor and the low
                // nibble the patch. For example 2 and 0x35 give "2.3.5".
                String softwareVersion = (payload2[7] & 0xff) + "." + ((payload2[8] & 0xf0) >> 4) + "." + (payload2[8] & 0xf);
                appVersion.setSoftwareVersion(softwareVersion);

                StringBuilder buildPatchBuilder = new StringBuilder();
                // Bytes 9–12 are joined as formatted text and parsed as a base-16 long; if parsing
                // fails the value stays 0.
                for (int i = 9; i < 13; i++) {
                    buildPatchBuilder.append(ByteFormatter.formatByte(payload2[i]));
                }
                long buildVersion = 0;
                try {
                    buildVersion = Long.parseLong(buildPatchBuilder.toString(), 16);
                } catch (NumberFormatException ignore) {
                }

                StringBuilder patchBuilder = new StringBuilder();
                for (int i = 13; i < 17; i++) {
                    patchBuilder.append(ByteFormatter.formatByte(payload2[i]));
                }
                long patchNumber = 0;
                try {
                    patchNumber = Long.parseLong(patchBuilder.toString(), 16);
                } catch (NumberFormatException ignore) {
                }

                // The version is joined as "<build>.<patch>" from the two parsed longs, for
                // example "0.0" when both fail to parse.
                String bootloaderVersion = buildVersion + "." + patchNumber;
                appVersion.setBootloaderVersion(bootloaderVersion);

                for (DeviceInfoListener listener : versionListeners) {
                    listener.onDeviceInfoReceived(appVersion);
                }
                // Clearing after the loop makes these callbacks one-shot per registration.
                versionListeners.clear();
                break;
            case 771:
                // module id
                if (!AnalyticsTracker.isValidResponse(packet)) {
                    handleUnknownDevice();
                    return;
                }

                byte[] payload3 = packet.getPayload();
                if (payload3.length < 9) {
                    Log.e(TAG, "COMMAND_GET_MODULE_ID payload length is unexpected");
                    handleUnknownDevice();
                    return;
                }
                moduleId = new ModuleInfoHolder();

                StringBuilder releaseNoBuilder = new StringBuilder();
                // Bytes 1–4 form the release number. A single leading "0000" is removed, so
                // "00001234" becomes "1234"; text without that prefix is kept as is.
                for (int i = 1; i <= 4; i++) {
                    releaseNoBuilder.append(ByteFormatter.formatByte(payload3[i]));
                }
                String releaseNumber = releaseNoBuilder.toString();
                if (releaseNumber.startsWith("0000")) {
                    releaseNumber = releaseNumber.substring(4);
                }
                moduleId.setReleaseNumber(releaseNumber);

                StringBuilder serialBuilder = new StringBuilder();
                // Bytes 5–8 form the module serial number without any trimming.
                for (int i = 5; i <= 8; i++) {
                    serialBuilder.append(ByteFormatter.formatByte(payload3[i]));
                }
                String moduleSerialNumber = serialBuilder.toString();
                moduleId.setModuleSerialNumber(moduleSerialNumber);

                // appVersion is set only by a valid 772 response, so a module id that arrives
                // before the app version in this connection is treated as an unknown device.
                if (appVersion == null || moduleId == null) {
                    handleUnknownDevice();
                    return;
                }

                // The device type is derived here; every later step in this branch, and later
                // settings parsing, depends on it.
                ConfigManager.applyDeviceInfo(appVersion, moduleId);
                Log.d(TAG, "RECEIVED DEVICE TYPE" + ConfigManager.getDeviceType().name());
                for (ModuleInfoListener listener : deviceListeners) {
                    listener.onModuleInfoReceived(moduleId);
                }
                deviceListeners.clear();

                applyDeviceFeatures();
                AnalyticsTracker.refreshFeatures();
                pskeyParams.loadPskey();

                MainActivity mainActivity = JaldeVanApplication.getInstance().getMainActivity();
                if (mainActivity != null) {
                    mainActivity.refreshActionBar();
                }

                // The stored task runs only when it belongs to the headset now connected; it is
                // discarded either way so it cannot run on a later connection.
                if (resumeTask != null) {
                    if (Objects.equals(resumeTask.getSessionId(), AnalyticsTracker.getHeadsetId())) {
                        Log.d(TAG, "perform resumeOnRestartTask after get pskey");
                        DspManager.getInstance().performAfterPskeyRetrieved(resumeTask);
                    }
                    setResumeTask(null);
                }

                TntController.getInstance().checkRetryOperation();
                // A successful update stored by handleUpdateFinish is reported only now, after the
                // headset's identity has been re-read.
                if (pendingUpdate != null) {
                    OtaUpdateReporter.reportUpdateResult(pendingUpdate);
                    setPendingUpdate(null);
                }

                JaldeVanApplication.getDataHub().requestSerialNumber();
                BrararenHelper.saveConnectedDeviceInBackground();
                break;
            case 2124:
                // hearing code version
                if (ConfigManager.getDeviceType().supportsVolumeControl()) {
                    // With this flag on, the stored version is one more than the native library's,
                    // so it never matches and recalculation is forced.
                    if (FeatureFlag.RECALCULATION_CODE_VERSION_ALWAYS_DIFFER.isEnabled()) {
                        updateStateAt(DeviceSetting.HEARING_CODE_VERSION, NativeLib.getCCodeVersionNo() + 1, time);
                        break;
                    }

                    // Other statuses leave the stored version untouched. Devices without
                    // volume-control support ignore this response entirely.
                    EarState status = packet.getStatus();
                    if (status == EarState.SUCCESS) {
                        byte[] payload7 = packet.getPayload();
                        if (payload7.length > 1) updateStateAt(DeviceSetting.HEARING_CODE_VERSION, payload7[1], time);
                    } else if (status == EarState.NOT_SUPPORTED) {
                        updateStateAt(DeviceSetting.HEARING_CODE_VERSION, -1, time);
                    }
                }
                break;
            case 2117:
                // brararen
                MainActivity currentActivity = JaldeVanApplication.getInstance().getMainActivity();
                if (currentActivity != null) {
                    currentActivity.getBrararenController().setHeadsetBrararenData(BrararenHelper.readBrararenFromHeadset(packet));
                }
                break;
            case 2113:
                // settings
                Log.d(TAG, "onPacketReceived COMMAND_GET_SETTINGS");
                if (!AnalyticsTracker.isValidResponse(packet)) {
                    return;
                }
                byte[] payload5 = packet.getPayload();
                DeviceType deviceType = ConfigManager.getDeviceType();
                // Byte 3 packs the flags: bit 0 vibrate, bit 1 auto-connect, bits 2–3, 4–5 and 6–7
                // three default states. Each falls back to -1 when the device type lacks the
                // matching support.
                byte settings = payload5[3];
                updateStateAt(DeviceSetting.BALANCE_AMBIENT, payload5[1], time);
                // The low nibble of byte 2 minus one is stored, so 0x08 gives 7 and a nibble of 0
                // gives -1.
                int listenThroughVolumeSteps = (payload5[2] & 0xf) - 1;
                updateStateAt(DeviceSetting.LISTEN_THROUGH_VOLUME_MAX_VALUE, listenThroughVolumeSteps, time);
                updateStateAt(DeviceSetting.VIBRATE, deviceType.supportsVibrate() ? (settings & 0x1) : -1, time);
                updateStateAt(DeviceSetting.AUTO_CONNECT, (settings & 0x2) >> 1, time);
                updateStateAt(DeviceSetting.EASY_LISTEN_DEFAULT_STATE, deviceType.supportsSideTone() ? ((settings & 0xC) >> 2) : -1, time);
                updateStateAt(DeviceSetting.LISTEN_THROUGH_DEFAULT_STATE, deviceType.supportsToneControl() ? ((settings & 0x30) >> 4) : -1, time);
                updateStateAt(DeviceSetting.PERSONAL_HEARING_DEFAULT_STATE, deviceType.supportsCallControl() ? ((settings & 0xC0) >> 6) : -1, time);
                if (payload5.length > 4) {
                    // Byte 4 holds the step count in the high nibble and the maximum in the low
                    // nibble. A maximum of 0 counts as 15. Then min = max - steps + 1; for example
                    // 0x5C gives max 12, 5 steps, min 8.
                    int steps = (payload5[4] & 0xf0) >> 4;
                    int maxValue = payload5[4] & 0xf;
                    if (maxValue <= 0) {
                        maxValue = 15;
                    }
                    int minValue = maxValue - steps + 1;
                    Log.d(TAG, minValue + " - " + maxValue + "; steps = " + steps);
                    List<StateUpdate> values = new ArrayList<>(2);
                    values.add(new StateUpdate(DeviceSetting.PERSONAL_HEARING_VOLUME_MIN_VALUE, minValue));
                    values.add(new StateUpdate(DeviceSetting.PERSONAL_HEARING_VOLUME_MAX_VALUE, maxValue));
                    updateStatesFromList(values, time);
                }

                boolean supportsBalanceMedia;
                // The presence of byte 6 alone marks balance-media support; without it the device
                // type decides. That flag then gates the audio codec value below.
                if (payload5.length > 6) {
                    supportsBalanceMedia = true;
                    updateStateAt(DeviceSetting.BALANCE_MEDIA, payload5[6], time);
                } else {
                    supportsBalanceMedia = deviceType.supportsEarphoneMode();
                    updateStateAt(DeviceSetting.BALANCE_MEDIA, -1, time);
                }

                if (payload5.length > 5) {
                    byte par2 = payload5[5];
                    // Byte 5: bits 0 and 1 are music and call correction for dual-device types,
                    // bit 2 the active ear, bits 4–5 the codec and bits 6–7 the sonic vibrance
                    // default.
                    if(deviceType.supportsDualDevice()) {
                        updateStateAt(DeviceSetting.CORRECTION_MUSIC, par2 & 1, time);
                        updateStateAt(DeviceSetting.CORRECTION_CALL, (par2 & 2) >> 1, time);
                    } else {
                        updateStateAt(DeviceSetting.CORRECTION_MUSIC, -1, time);
                        updateStateAt(DeviceSetting.CORRECTION_CALL, -1, time);
                    }
                    updateStateAt(DeviceSetting.ACTIVE_EAR, deviceType.supportsBusinessMode() ? ((par2 & 4) >> 2) : -1, time);
                    updateStateAt(DeviceSetting.AUDIO_CODEC, supportsBalanceMedia ? AnalyticsTracker.decodeAudioCodec((par2 & 0x30) >> 4) : -1, time);
                    // Sonic vibrance is decoded only while pairing is in progress; at other times
                    // -1 is stored.
                    final int sonic = ConfigManager.isPairingInProgress()
                            ? AnalyticsTracker.decodeSonicVibrance((par2 & 0xC0) >> 6)
                            : -1;
                    updateStateAt(DeviceSetting.SONIC_VIBRANCE_DEFAULT_STATE, sonic, time);
                } else {
                    updateStateAt(DeviceSetting.CORRECTION_MUSIC, -1, time);
                    updateStateAt(DeviceSetting.CORRECTION_CALL, -1, time);
                    updateStateAt(DeviceSetting.ACTIVE_EAR, -1, time);
                    updateStateAt(DeviceSetting.SONIC_VIBRANCE_DEFAULT_STATE, -1, time);
                    updateStateAt(DeviceSetting.AUDIO_CODEC, -1, time);
                }
                break;
            case 2149:
                // feature bits
                if (AnalyticsTracker.isValidResponse(packet)) {
                    byte[] payload6 = packet.getPayload();
                    // The bytes after the status byte are kept as the inherited feature payload,
                    // so payload6[n] here corresponds to index n-1 of that stored copy.
                    setPayload(Arrays.copyOfRange(payload6, 1, payload6.length));
                    DeviceType deviceType1 = ConfigManager.getDeviceType();
                    // The control masks written depend on the detected device type; types not
                    // listed here get only the tone mask below.
                    if (deviceType1 == DeviceType.PROXY) {
                        int callControlMask = BitUtils.getBit(payload6[1], 4);
                        int amplificationControlMask = BitUtils.getBit(payload6[3], 5);
                        int listensControlMask = BitUtils.getBit(payload6[3], 3);
                        int easyListenControlMask = BitUtils.getBit(payload6[3], 0);
                        int sonicVibranceControl = BitUtils.getBit(payload6[4], 1);
                        Log.d(TAG, "call=" + callControlMask
                                + "\nhear=" + amplificationControlMask
                                + "\nlt=" + listensControlMask
                                + "\nel=" + easyListenControlMask
                                + "\nsonic=" + sonicVibranceControl);
                        updateStateAt(DeviceSetting.CALL_CONTROL_MASK, callControlMask, time);
                        updateStateAt(DeviceSetting.HEARING_AMPLIFICATION_CONTROL_MASK, amplificationControlMask, time);
                        updateStateAt(DeviceSetting.LISTEN_THROUGH_CONTROL_MASK, listensControlMask, time);
                        updateStateAt(DeviceSetting.EASY_LISTEN_CONTROL_MASK, easyListenControlMask, time);
                        updateStateAt(DeviceSetting.SONIC_VIBRANCE_CONTROL_MASK, sonicVibranceControl, time);
                    } else if (deviceType1 == DeviceType.PROXY_II) {
                        int toneControlMask = BitUtils.getBit(payload6[4], 6);
                        int maskingControl = BitUtils.getBit(payload6[4], 7);
                        Log.d(TAG, "tone=" + toneControlMask + "\ntntMaskingControl=" + maskingControl);
                        updateStateAt(DeviceSetting.TONE_CONTROL_MASK, toneControlMask, time);
                        updateStateAt(DeviceSetting.TNT_MASKING_CONTROL, maskingControl, time);
                    } else if (deviceType1 == DeviceType.SMARTO) {
                        // For this type the call mask is 1-valued when any of the listed bits is
                        // set, covering bits spread across bytes 1 to 3.
                        int callControlMask = BitUtils.anyBitSet(new BitUtils.BitChange[]{
                                new BitUtils.BitChange(payload6[1], 4),
                                new BitUtils.BitChange(payload6[1], 5),
                                new BitUtils.BitChange(payload6[1], 6),
                                new BitUtils.BitChange(payload6[1], 7),
                                new BitUtils.BitChange(payload6[2], 0),
                                new BitUtils.BitChange(payload6[3], 0)});
                        int volumeControlMask = BitUtils.anyBitSet(new BitUtils.BitChange[]{
                                new BitUtils.BitChange(payload6[3], 5),
                                new BitUtils.BitChange(payload6[4], 4),
                                new BitUtils.BitChange(payload6[4], 5)});
                        int soundFocusControlMask = BitUtils.getBit(payload6[4], 0);
                        Log.d(TAG, "call=" + callControlMask
                                + "\nvolume=" + volumeControlMask
                                + "\nsf=" + soundFocusControlMask);
                        updateStateAt(DeviceSetting.CALL_CONTROL_MASK, callControlMask, time);
                        updateStateAt(DeviceSetting.VOLUME_CONTROL_MASK, volumeControlMask, time);
                        updateStateAt(DeviceSetting.SOUND_FOCUS_CONTROL_MASK, soundFocusControlMask, time);
                    }

                    // Tone control (byte 4, bit 6) is written for every device type, after and
                    // over the type-specific value; the other two bits are only logged.
                    int hearingVolumeControl = BitUtils.getBit(payload6[4], 4);
                    int toneControl = BitUtils.getBit(payload6[4], 6);
                    int ltTransparent = BitUtils.getBit(payload6[3], 4);

                    Log.d(TAG, "hearingVolume, toneControl, ltTransparency: " + hearingVolumeControl + ", " + toneControl + ", " + ltTransparent);

                    updateStateAt(DeviceSetting.TONE_CONTROL_MASK, toneControl, time);
                }
                break;
            case 2168:
                // After a failed set, the state is re-read so the UI does not keep the rejected
                // value.
                if (!AnalyticsTracker.isValidResponse(packet)) {
                    AnalyticsTracker.refreshSmartoState();
                }
                break;
            case 2175:
                if (!AnalyticsTracker.isValidResponse(packet)) {
                    AnalyticsTracker.refreshProxyIIState();
                }
                break;
            case 2174:
                // volume range
                EarState status2 = packet.getStatus();
                if (status2 == EarState.SUCCESS) {
                    // Only the low two bits of byte 1 are kept, giving a range value 0..3.
                    byte volumeRange = (byte) (packet.getPayload()[1] & 0x3);
                    updateStateAt(DeviceSetting.VOLUME_RANGE, volumeRange, time);
                } else if (status2 == EarState.NOT_SUPPORTED) {
                    updateStateAt(DeviceSetting.VOLUME_RANGE, -1, time);
                }
                break;
            case 2176:
                if (AnalyticsTracker.isValidResponse(packet)) {
                    byte[] payload7 = packet.getPayload();
                    byte env = payload7[1];
                    // As with volume range, only the low two bits are used; an invalid response
                    // stores -1.
                    int envValue = env & 0x3;
                    updateStateAt(DeviceSetting.VOICE_FIRST_EFFECTS_LVL, envValue, time);
                } else {
                    updateStateAt(DeviceSetting.VOICE_FIRST_EFFECTS_LVL, -1, time);
                }
                break;
            case 2158:
                // CROS
                status2 = packet.getStatus();
                if (status2 == EarState.SUCCESS) {
                    byte[] payload8 = packet.getPayload();
                    updateStateAt(DeviceSetting.CROS, payload8[1], time);
                } else if (status2 == EarState.NOT_SUPPORTED) {
                    updateStateAt(DeviceSetting.CROS, -1, time);
                }
                break;
            case 2144:
                // tone volume
                if (AnalyticsTracker.isValidResponse(packet)) {
                    byte[] payload8 = packet.getPayload();
                    if (payload8 != null && payload8.length > 1) updateStateAt(DeviceSetting.TONE_VOLUME, payload8[1], time);
                    else updateStateAt(DeviceSetting.TONE_VOLUME, -1, time);
                } else {
                    updateStateAt(DeviceSetting.TONE_VOLUME, -1, time);
                }
                break;
            case 2146:
                // prompt volume
                status2 = packet.getStatus();
                // -1 is stored when unsupported or when the device type lacks auto-connect
                // support. Other failure statuses, and short payloads, leave the value unchanged.
                if (status2 == EarState.NOT_SUPPORTED || !ConfigManager.getDeviceType().supportsAutoConnect()) {
                    updateStateAt(DeviceSetting.PROMPT_VOLUME, -1, time);
                } else {
                    if (status2 == EarState.SUCCESS) {
                        byte[] payload8 = packet.getPayload();
                        if (payload8 != null && payload8.length > 1) updateStateAt(DeviceSetting.PROMPT_VOLUME, payload8[1], time);
                    }
                }
                break;
            case 2156:
                // OVA
                status2 = packet.getStatus();
                if (status2 == EarState.SUCCESS) {
                    byte[] payload8 = packet.getPayload();
                    // Every byte after the status byte is decoded. An unrecognized code falls back
                    // to the default, which is also written back to the headset, and the enum
                    // ordinal is stored.
                    byte[] bytes = Arrays.copyOfRange(payload8, 1, payload8.length);
                    OvaCode value = OvaCode.fromBytes(bytes);
                    Log.d(TAG, "GET_OVA: " + Arrays.toString(bytes) + " -> " + value);
                    if (value == null) {
                        value = OvaCode.getDefault();
                        AnalyticsTracker.storeOva(value);
                    }
                    updateStateAt(DeviceSetting.OVA, value.ordinal(), time);
                } else if (status2 == EarState.NOT_SUPPORTED) {
                    updateStateAt(DeviceSetting.OVA, -1, time);
                }
                break;
            case 2104:
                // hearphones status
                if (AnalyticsTracker.isValidResponse(packet)) {
                    HearphonesStatus phones = AnalyticsTracker.parseHearphones(packet.getPayload());
                    Log.d(TAG, "HEARPHONES_STATUS: " + phones);
                    List<StateUpdate> list = AnalyticsTracker.toSettingList(phones);
                    updateStatesFromList(list, time);
                }
                break;
            case 2159:
                AnalyticsTracker.refreshCallControl();
                break;
            case 2162:
                tntController.onResponse(packet.getStatus());
                break;
            case 2163:
                // TNT enable state
                if (!GaiaProvider.getInstance().isLowEnergy()) {
                    updateStateAt(DeviceSetting.TNT_ENABLE_STATE, -1, time);
                    break;
                }

                EarState earState3 = packet.getStatus();
                // On success the parsed states are stored and TNT listeners registered;
                // NOT_SUPPORTED stores -1 and unregisters them.
                if (earState3 == EarState.SUCCESS) {
                    List<StateUpdate> list = tntController.handleResponse(packet);
                    if (list != null) {
                        updateStatesFromList(list, time);
                    }
                    tntController.registerListeners();
                } else if (earState3 == EarState.NOT_SUPPORTED) {
                    updateStateAt(DeviceSetting.TNT_ENABLE_STATE, -1, time);
                    tntController.unregisterListeners();
                }
                break;
            case 2165:
                // A null list from the parser means nothing is stored.
                List<StateUpdate> states = toneController.parseAudioState(packet);
                if (states != null) {
                    updateStatesFromList(states, time);
                }
                break;
            case 2169:
                // emergency number, optionally zero-terminated
                EarState earState4 = packet.getStatus();
                if (earState4 == EarState.SUCCESS) {
                    String str = null;
                    // The status byte is dropped. An empty rest or a leading NUL gives null. One
                    // trailing NUL is trimmed, so "112\0" becomes "112". The bytes are decoded
                    // with the platform default charset.
                    byte[] barr = Arrays.copyOfRange(packet.getPayload(), 1, packet.getPayload().length);
                    if (barr.length != 0 && barr[0] != '\0') {
                        if (barr[barr.length - 1] == '\0') {
                            barr = Arrays.copyOf(barr, barr.length - 1);
                        }
                        str = new String(barr);
                    }
                    setEmergencyNumber(str, time);
                } else if (earState4 == EarState.NOT_SUPPORTED) {
                    // The field is cleared directly and the setting marked -1, unlike the success
                    // path, which goes through setEmergencyNumber.
                    emergencyNumber = null;
                    updateStateAt(DeviceSetting.EMERGENCY_NUMBER, -1, time);
                }
                break;
            case 2150:
                // After a failed set, the value is re-read to resync.
                if (!AnalyticsTracker.isValidResponse(packet)) {
                    AnalyticsTracker.refreshPromptVolume();
                }
                break;
            case 2114:
                if (!AnalyticsTracker.isValidResponse(packet)) {
                    AnalyticsTracker.refreshCallControl();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatusChanged(GaiaCommand command) {
        int id = command.getId();
        Queue<Long> timestamps = packetTimestamps.get(id);
        if (timestamps == null) {
            timestamps = new LinkedList<>();
            packetTimestamps.put(id, timestamps);
        }
        timestamps.add(SystemClock.elapsedRealtime());
    }

    @Override
    public void onProgress(int progress) {
        ListenerNotifier.notifyProgress(this, progress);
    }

    @Override
    public void onLegacyEvent(GaiaError event) {
        ListenerNotifier.notifyLegacy(this, event);
    }

    /**
     * Stores a task to run after the next module-id response; passing null cancels it.
     */
    public void setResumeTask(TaskQueue resumeTask) {
        this.resumeTask = resumeTask;
    }

    private void setPendingUpdate(UpdateResult pendingUpdate) {
        this.pendingUpdate = pendingUpdate;
    }

    @Override
    public void onNotify(int id, Object notification) {
    }

    /**
     * Null marks the list as unknown; it is cleared on disconnect and after a successful update.
     */
    public void setLanguageList(LanguageList languageList) {
        this.languageList = languageList;
    }
}
