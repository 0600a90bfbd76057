/*
 * Collects app settings, device settings and device state into a RequestSupportModel, sends it
 * with RestApiProvider and reports success or failure to a MatrixTarget. The constructor fills the
 * model straight away. When AnalyticsTracker reports a connection, it also reads stored
 * DeviceSetting values and registers a Gaia packet listener for the battery reading. It then asks
 * VoiceLanguageManager for the prompt languages and hands proceedRequest to a RetryTimer that
 * waits on both answers, while a disconnect calls proceedRequest at once with whatever has
 * arrived. proceedRequest always ends with release, which drops the timer, listener, language
 * waiter and model, so one instance sends its model at most once and later calls find no model.
 * Static helpers turn raw stored values into on/off, level, percent and balance strings, and most
 * of them treat -1 as an unset value.
 */
package app.support2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.rest.RestApiProvider;
import com.jaldevan.application.rest.model.support.RequestSupportModel;
import com.jaldevan.application.rest.model.support.SupportAppSettingsInfoModel;
import com.jaldevan.application.rest.model.support.SupportBrararenInfoModel;
import com.jaldevan.application.rest.model.support.SupportDeviceSettingsInfoModel;
import com.jaldevan.application.rest.model.support.SupportDeviceStateInfoModel;
import com.jaldevan.application.rest.model.support.SupportTinnitusInfoModel;
import com.jaldevan.application.rest.model.support.SupportToneControlModel;
import com.jaldevan.application.rest.model.support.SupportUserInfoModel;
import com.jaldevan.application.rest.tool.RestApiException;
import com.jaldevan.application.tool.NativeLib;
import com.jaldevan.application.tool.Utils;

import app.voice.language.LanguageList;
import app.voice.language.VoiceLanguageManager;

import app.gatt.EmptyPacketListener;
import app.gatt.PacketListener;

import app.dsp.TntController;
import app.dsp.TntEarHolder;

import app.moduleinfo.DeviceInfo;
import app.moduleinfo.ModuleInfoHolder;

import app.gaia.GaiaProvider;

import app.device.ConfigManager;
import app.device.DeviceType;

import app.property.DeviceSetting;
import app.property.PropertyProvider;

import app.serial.SerialNumberResolver;

import app.hearing2.Ear;

import app.state.OvaCode;
import app.state.RoutingMode;

import app.state2.ActivityHost;
import app.state2.MatrixTarget;

import callstate.AnalyticsTracker;

import app.dialog2.ToastUtils;

import app.gaia.packet.GaiaPacket2;

import app.dialog.DialogHelper;

import app.brararen.Brararen;

import app.language.LanguageManager;

import app.feature.FeatureFlag;

import java.util.List;

/**
 * Each instance handles one submission: it is built in the constructor, sent by proceedRequest and
 * then released.
 */
public class SupportRequest {

    /**
     * Set only on the connected path and removed in release, so packets arriving after the send
     * are no longer handled.
     */
    private PacketListener device_listener;
    /**
     * The model being filled. release sets it to null, which is how proceedRequest tells a repeat
     * call from the first.
     */
    private RequestSupportModel request;
    /**
     * Created only on the connected path, so it stays null when no device is connected.
     */
    private RetryTimer timer;
    /**
     * Cleared by notifyResult after its first use, so the caller gets one result.
     */
    private MatrixTarget callback;
    /**
     * Pending voice-language lookup. It is cleared either when the answer arrives or in release.
     */
    private VoiceLanguageManager waiter;

    /**
     * Fills the model synchronously. On the unconnected path proceedRequest runs before the
     * constructor returns, so the callback can fire during construction.
     */
    public SupportRequest(final Context context, SupportUserInfoModel user_info, MatrixTarget callback) {
        this.callback = callback;
        request = new RequestSupportModel();
        request.setOs("android");
        request.setOsVersion(Build.VERSION.RELEASE);
        request.setAppVersion(Utils.getFullVersionName());
        request.setDeviceName(ConfigManager.getDeviceType().getDisplayTitle(context.getResources()));
        request.setAppSettings(buildAppSettings(context));
        request.setUserInfo(user_info);
        // Device settings, device state, battery and voice language are collected only while a
        // device is connected. Otherwise the model carries just OS, app and user details.
        if (AnalyticsTracker.isConnected()) {
            // Recorded as BLE when the Gaia link reports low energy, otherwise as SPP.
            request.setConnectionType(GaiaProvider.getInstance().isLowEnergy() ? "BLE" : "SPP");
            request.setDeviceSettings(buildDeviceSettings(context.getResources()));
            request.setDeviceState(buildDeviceState());
            // Waits for two events: battery level (0) and voice language (1)
            timer = new RetryTimer(2, this::proceedRequest);
            device_listener = new EmptyPacketListener() {
                @Override
                public void onDisconnected() {
                    Log.d("SupportRequest", "onDisconnected");
                    proceedRequest();
                }

                @Override
                public void onPacketReceived(Message message, GaiaPacket2 packet, int command_id) {
                    // Only packets with command id 770 that AnalyticsTracker recognizes as battery
                    // packets are used, and all other packets are ignored.
                    if (command_id == 770 && AnalyticsTracker.isBatteryPacket(packet)) {
                        Log.d("SupportRequest", "battery lvl received");
                        // The payload is read as a float and normalized by Utils, then shown
                        // through percentText as a rounded percentage.
                        float battery_vol = Utils.normalizeBatteryVoltage(Utils.parseFloatFromBytes(packet.getPayload()));
                        SupportDeviceStateInfoModel device_state = request.getDeviceState();
                        if (device_state != null) {
                            device_state.setBatteryLvl(percentText(context.getResources(), battery_vol));
                        }
                        // Marks event 0, the battery reading, as received on the timer.
                        timer.advance(0);
                    }
                }
            };
            // Stays registered until release removes it.
            GaiaProvider.getInstance().addListener(device_listener);
            AnalyticsTracker.logSupportRequest();
            waiter = new VoiceLanguageManager();
            // The answer arrives in onVoiceLanguageReceived, which marks the timer's second event.
            waiter.requestLanguages(this::onVoiceLanguageReceived);
        } else {
            // With no device connected, nothing needs to be awaited, so the request is sent at
            // once.
            proceedRequest();
        }
    }

    /**
     * Cancels the timer, unregisters the packet listener and clears any pending language lookup.
     * Nulling request makes a later proceedRequest report failure instead of sending again.
     */
    private void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (device_listener != null) {
            GaiaProvider.getInstance().removeListener(device_listener);
            device_listener = null;
        }
        if (waiter != null) {
            waiter.clear();
            waiter = null;
        }
        request = null;
    }

    /**
     * Reads the UI language and four feature flags and turns each flag into a localized label,
     * such as advanced or basic. It also adds the native library version.
     */
    private static SupportAppSettingsInfoModel buildAppSettings(Context context) {
        Resources resources = context.getResources();
        SupportAppSettingsInfoModel app_settings = new SupportAppSettingsInfoModel();
        app_settings.setLanguage(LanguageManager.getLanguage(context).toString());
        app_settings.setDallaLinMode(resources.getString(FeatureFlag.HEARING_TEST_ADVANCED.isEnabled() ? R.string.advanced : R.string.basic));
        app_settings.setUpdateCheckMode(resources.getString(FeatureFlag.UPDATE_AUTO_CHECK.isEnabled() ? R.string.auto : R.string.manual));
        app_settings.setUpdateDownloadMode(resources.getString(FeatureFlag.UPDATE_DOWNLOAD_ANY_NETWORK.isEnabled() ? R.string.any_network : R.string.wifi_only));
        app_settings.setShowNotificationsMode(resources.getString(FeatureFlag.DSP_SHOW_NOTIFICATION_ALERTS.isEnabled() ? R.string.on : R.string.off));
        app_settings.setAppNativeCodeVersion(NativeLib.getCCodeVersionNo());
        return app_settings;
    }

    /**
     * Returns null for an unset value (-1). 0 maps to on and any other value to off, the opposite
     * of onOffState: a stored 1 gives off here but on there.
     */
    private static String maskControlState(Resources resources, DeviceSetting setting) {
        int stored_value = setting.getStoredValue();
        return (stored_value == -1) ? null : resources.getString((stored_value == 0) ? R.string.on : R.string.off);
    }

    /**
     * Fields whose stored value is -1 are left out. Which control masks are collected depends on
     * the device type, and the protocol-variant check is reached only when the type is none of
     * PROXY, PROXY_II or SMARTO.
     */
    private static SupportDeviceSettingsInfoModel buildDeviceSettings(Resources resources) {
        DeviceType device_type = ConfigManager.getDeviceType();
        SupportDeviceSettingsInfoModel device_settings = new SupportDeviceSettingsInfoModel();
        device_settings.setHearingDefaultState(defaultState(resources, DeviceSetting.PERSONAL_HEARING_DEFAULT_STATE));
        device_settings.setListenThroughDefaultState(defaultState(resources, DeviceSetting.LISTEN_THROUGH_DEFAULT_STATE));
        device_settings.setEasyListenDefaultState(defaultState(resources, DeviceSetting.EASY_LISTEN_DEFAULT_STATE));
        device_settings.setMmEqState(onOffState(resources, DeviceSetting.CORRECTION_MUSIC));
        device_settings.setVcpEqState(onOffState(resources, DeviceSetting.CORRECTION_CALL));
        device_settings.setVibrationState(onOffState(resources, DeviceSetting.VIBRATE));
        int prompt_vol = DeviceSetting.PROMPT_VOLUME.getStoredValue();
        // Prompt volume is scaled against 15, e.g. a stored 9 gives 9 / 15 = 0.6, reported as 60.
        if (prompt_vol != -1) {
            device_settings.setVoicePromptVolume(percentText(resources, prompt_vol / 15.0F));
        }
        int notif_tones_vol = DeviceSetting.TONE_VOLUME.getStoredValue();
        if (notif_tones_vol != -1) {
            // Tone volume is scaled against the maximum from resources instead, and the cast keeps
            // the division in floating point.
            device_settings.setTonesVolume(percentText(resources, notif_tones_vol / (float) resources.getInteger(R.integer.notification_tones_value_max)));
        }
        // Set only when fromIndex finds an ear for the stored index.
        Ear ear = Ear.fromIndex(DeviceSetting.ACTIVE_EAR.getStoredValue());
        if (ear != null) {
            device_settings.setEar(ear.getLabel(resources));
        }
        if (device_type == DeviceType.PROXY) {
            device_settings.setCallControl(maskControlState(resources, DeviceSetting.CALL_CONTROL_MASK));
            device_settings.setEasyListenControl(maskControlState(resources, DeviceSetting.EASY_LISTEN_CONTROL_MASK));
            device_settings.setListenThroughControl(maskControlState(resources, DeviceSetting.LISTEN_THROUGH_CONTROL_MASK));
            device_settings.setSonicVibranceControl(maskControlState(resources, DeviceSetting.SONIC_VIBRANCE_CONTROL_MASK));
            device_settings.setHearingAmplControl(maskControlState(resources, DeviceSetting.HEARING_AMPLIFICATION_CONTROL_MASK));
            device_settings.setSonicVibranceDefaultState(defaultState(resources, DeviceSetting.SONIC_VIBRANCE_DEFAULT_STATE));
            // Reported as SPK when speaker mode is enabled, otherwise EPH.
            String proxy_mode = DeviceSetting.SPEAKER_MODE.isEnabled() ? "SPK" : "EPH";
            device_settings.setProxyMode(proxy_mode);
        } else if (device_type == DeviceType.PROXY_II) {
            device_settings.setToneControl(maskControlState(resources, DeviceSetting.TONE_CONTROL_MASK));
            device_settings.setTntControl(maskControlState(resources, DeviceSetting.TNT_MASKING_CONTROL));
            String proxy_mode = DeviceSetting.SPEAKER_MODE.isEnabled() ? "SPK" : "EPH";
            device_settings.setProxyMode(proxy_mode);
        } else if (device_type == DeviceType.SMARTO) {
            device_settings.setCallControl(maskControlState(resources, DeviceSetting.CALL_CONTROL_MASK));
            device_settings.setVolumeControl(maskControlState(resources, DeviceSetting.VOLUME_CONTROL_MASK));
            device_settings.setToneControl(maskControlState(resources, DeviceSetting.TONE_CONTROL_MASK));
            device_settings.setDirectionControl(maskControlState(resources, DeviceSetting.SOUND_FOCUS_CONTROL_MASK));
        } else if (ConfigManager.getProtocolVariant() == 1) {
            device_settings.setToneControl(maskControlState(resources, DeviceSetting.TONE_CONTROL_MASK));
        }
        // The stored index picks a name from the device type's codec list. An index at or beyond
        // the list size leaves the codec unset.
        int audio_codec_pos = DeviceSetting.AUDIO_CODEC.getStoredValue();
        if (audio_codec_pos != -1) {
            List<String> codec_list = device_type.getCodecNames(resources);
            if (audio_codec_pos < codec_list.size()) {
                device_settings.setBtAudioCodec(codec_list.get(audio_codec_pos));
            }
        }
        // Added only when the enable state is stored. Gain and modulation come from the left-ear
        // state alone, while balance is read from its own setting.
        DeviceSetting tnt_status = DeviceSetting.TNT_ENABLE_STATE;
        if (tnt_status.getStoredValue() != -1) {
            TntEarHolder tnt_holder = TntController.getInstance().getLeftState();
            SupportTinnitusInfoModel tinnitus_settings = new SupportTinnitusInfoModel();
            tinnitus_settings.setStatus(onOffState(resources, tnt_status));
            tinnitus_settings.setGain(tnt_holder.getGain());
            tinnitus_settings.setBalance(DeviceSetting.TNT_BALANCE.getStoredValue());
            tinnitus_settings.setModulationPeriod(tnt_holder.getModulationPeriod());
            tinnitus_settings.setModulationDepth(tnt_holder.getModulationDepth() + "dB");
            // Falls back to the default sharp point when none is set, and sends the point's
            // coordinates as "x,y".
            Point sharp_point = DialogHelper.getSharpPoint();
            if (sharp_point == null) {
                sharp_point = DialogHelper.getDefaultSharpPoint();
            }
            tinnitus_settings.setSharpFrequency(sharp_point.x + "," + sharp_point.y);
            device_settings.setTinnitusSettings(tinnitus_settings);
        }
        int ph_tone_control_val = DeviceSetting.PH_TONE_CONTROL_VALUE.getStoredValue();
        int lt_tone_control_val = DeviceSetting.LT_TONE_CONTROL_VALUE.getStoredValue();
        int el_tone_control_val = DeviceSetting.EL_TONE_CONTROL_VALUE.getStoredValue();
        // Sent if any one of the three values is valid. All three values and pivots are then
        // written, including any that are not valid.
        if (DeviceSetting.isValidValue(ph_tone_control_val) || DeviceSetting.isValidValue(lt_tone_control_val) || DeviceSetting.isValidValue(el_tone_control_val)) {
            SupportToneControlModel tone_control = new SupportToneControlModel();
            tone_control.setPhValue(ph_tone_control_val);
            tone_control.setPhPivot(pivotLevelState(resources, DeviceSetting.PH_TONE_CONTROL_PIVOT));
            tone_control.setLtValue(lt_tone_control_val);
            tone_control.setLtPivot(pivotLevelState(resources, DeviceSetting.LT_TONE_CONTROL_PIVOT));
            tone_control.setElValue(el_tone_control_val);
            tone_control.setElPivot(pivotLevelState(resources, DeviceSetting.EL_TONE_CONTROL_PIVOT));
            device_settings.setToneControlSettings(tone_control);
        }
        // Set for every device type. The maximum volume level is null when its setting is unset.
        device_settings.setEmergencyNumber(PropertyProvider.getInstance().getEmergencyNumber());
        device_settings.setMaxVolumeLvl(pivotLevelState(resources, DeviceSetting.VOLUME_RANGE));
        return device_settings;
    }

    /**
     * Builds the device-state section from stored properties and DialogHelper. The battery level
     * is filled in later by the packet listener.
     */
    private static SupportDeviceStateInfoModel buildDeviceState() {
        DeviceType device_type = ConfigManager.getDeviceType();
        Resources resources = JaldeVanApplication.getAppResources();
        SupportDeviceStateInfoModel device_state = new SupportDeviceStateInfoModel();
        DeviceInfo app_version = PropertyProvider.getInstance().getAppVersion();
        ModuleInfoHolder module_id = PropertyProvider.getInstance().getModuleId();
        // Version fields are left unset when DeviceInfo is missing, but the serial number resolver
        // is called even when both inputs are null.
        if (app_version != null) {
            device_state.setHardwareVersion(app_version.getSoftwareVersion());
            device_state.setFirmwareVersion(app_version.getBootloaderVersion());
        }
        if (module_id != null) {
            device_state.setReleaseNumber(module_id.getReleaseNumber());
        }
        device_state.setSerialNumber(SerialNumberResolver.resolveSerialFor(app_version, module_id));
        ActivityHost main_activity = JaldeVanApplication.getInstance().getMainActivity();
        // The brararen is only available while the main activity exists. Otherwise it is omitted.
        Brararen brararen = (main_activity == null) ? null : main_activity.getBrararenController().getHeadsetBrararen();
        if (brararen != null) {
            device_state.setBrararen(buildBrararen(brararen));
        }
        // The selected preset index is used both for the default BSP point and for the noise
        // reduction level.
        int bsp_index = DialogHelper.getSelectedPresetIndex();
        Point bsp_point = DialogHelper.getBspPointOrNull();
        if (bsp_point == null) {
            bsp_point = DialogHelper.getDefaultBspPoint(bsp_index);
        }
        device_state.setBspPoint(bsp_point.x + "," + bsp_point.y);
        // Volume is reported as a position within its range using hearingVolumeText, e.g. volume 5
        // with min 2 and max 11 gives "3 of 10".
        device_state.setHearingVolume(hearingVolumeText(
                DeviceSetting.PERSONAL_HEARING_VOLUME.getStoredValue(),
                DeviceSetting.PERSONAL_HEARING_VOLUME_MIN_VALUE.getStoredValue(),
                DeviceSetting.PERSONAL_HEARING_VOLUME_MAX_VALUE.getStoredValue()));
        String profile = DialogHelper.getHearingProfileName();
        // A null or empty profile name is left out.
        if (!TextUtils.isEmpty(profile)) {
            device_state.setHearingProfile(profile);
        }
        device_state.setHearingStatus(onOffState(resources, DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS));
        device_state.setNoiseReduction(DialogHelper.getNoiseReductionLevel(bsp_index));
        int directionality_pos = DeviceSetting.DIRECTION_CONTROL.getStoredValue();
        if (directionality_pos != -1) {
            List<String> dir_list = device_type.getModeNames(resources);
            if (directionality_pos < dir_list.size()) {
                device_state.setDirectionality(dir_list.get(directionality_pos));
            }
        }
        // Reported only when the device type supports T-coil, T-coil is enabled, the profile is 1
        // and the maximum gain is positive, and that last check also avoids dividing by zero. For
        // example, gain 30 of a maximum of 60 gives 50, shown as ambient-50% and T-coil-50%.
        if (device_type.supportsTCoil() && DeviceSetting.T_COIL_ENABLE_STATUS.isEnabled()) {
            int t_mode_profile = DeviceSetting.T_COIL_PROFILE.getStoredValue();
            if (t_mode_profile == 1) {
                int ambient_gain = DeviceSetting.T_COIL_AMBIENT_BALANCE_GAIN.getStoredValue();
                int max_gain = DeviceSetting.T_MODE_MAX_GAIN.getStoredValue();
                if (max_gain > 0) {
                    ambient_gain = Math.round((float) ambient_gain / max_gain * 100);
                    device_state.setTransparencyTCoil(balanceText(
                            resources.getString(R.string.ambient),
                            resources.getString(R.string.t_coil),
                            ambient_gain));
                }
            }
        }
        // Balances are reported only for types without business mode, each scaled against
        // getMaxPayloadSize and then inverted. For example, a stored 25 with a maximum of 100
        // gives 25%, a mix of 75, shown as left-25% right-75%.
        if (!device_type.supportsBusinessMode()) {
            int ambient_balance = DeviceSetting.BALANCE_AMBIENT.getStoredValue();
            float max = device_type.getMaxPayloadSize();
            if (ambient_balance != -1) {
                int ambient_mix = 100 - Math.round(ambient_balance / max * 100);
                device_state.setAmbientBalance(
                        balanceText(
                                resources.getString(R.string.left),
                                resources.getString(R.string.right),
                                ambient_mix));
            }
            int media_balance = DeviceSetting.BALANCE_MEDIA.getStoredValue();
            if (media_balance != -1) {
                int media_mix = 100 - Math.round(media_balance / max * 100);
                device_state.setMediaBalance(
                        balanceText(
                                resources.getString(R.string.left),
                                resources.getString(R.string.right),
                                media_mix));
            }
        }
        // CROS and OVA are stored as indices and converted to their enum names. A value of -1
        // leaves them out.
        int cros_mode_idx = DeviceSetting.CROS.getStoredValue();
        if (cros_mode_idx != -1) {
            device_state.setCros(RoutingMode.fromValue(cros_mode_idx).toString());
        }
        int ova_code_idx = DeviceSetting.OVA.getStoredValue();
        if (ova_code_idx != -1) {
            device_state.setOva(OvaCode.fromIndex(ova_code_idx).toString());
        }
        // Copied as raw stored values, -1 included.
        device_state.setStreamingCall(DeviceSetting.STREAMING_CALL.getStoredValue());
        device_state.setDeviceNativeCodeVersion(DeviceSetting.HEARING_CODE_VERSION.getStoredValue());
        return device_state;
    }

    /**
     * Returns null for -1. 0 is low, 1 is mid and any other value is high.
     */
    private static String pivotLevelState(Resources resources, DeviceSetting setting) {
        int stored_value = setting.getStoredValue();
        return (stored_value == -1) ? null : resources.getString(stored_value == 0 ? R.string.low : (stored_value == 1) ? R.string.mid : R.string.high);
    }

    /**
     * Has no -1 check: 0 is on, 1 is off and every other value, -1 included, becomes last state.
     */
    private static String defaultState(Resources resources, DeviceSetting setting) {
        int stored_value = setting.getStoredValue();
        return resources.getString((stored_value == 0) ? R.string.on : ((stored_value == 1) ? R.string.off : R.string.last_state));
    }

    /**
     * Returns null for -1. 0 is off and any other value is on.
     */
    private static String onOffState(Resources resources, DeviceSetting setting) {
        int stored_value = setting.getStoredValue();
        return (stored_value == -1) ? null : resources.getString((stored_value == 0) ? R.string.off : R.string.on);
    }

    /**
     * Each of the four lists is joined with single spaces, so 20, 25, 30 becomes "20 25 30". A
     * null or empty list leaves its field unset.
     */
    private static SupportBrararenInfoModel buildBrararen(Brararen brararen) {
        SupportBrararenInfoModel brararen_info = new SupportBrararenInfoModel();
        List<Integer> scale = brararen.getThresholdLeftValues();
        if (scale != null && !scale.isEmpty()) {
            brararen_info.setThresholdsLeft(TextUtils.join(" ", scale));
        }
        scale = brararen.getThresholdRightValues();
        if (scale != null && !scale.isEmpty()) {
            brararen_info.setThresholdsRight(TextUtils.join(" ", scale));
        }
        scale = brararen.getComfortableLeftValues();
        if (scale != null && !scale.isEmpty()) {
            brararen_info.setComfortLeft(TextUtils.join(" ", scale));
        }
        scale = brararen.getComfortableRightValues();
        if (scale != null && !scale.isEmpty()) {
            brararen_info.setComfortRight(TextUtils.join(" ", scale));
        }
        return brararen_info;
    }

    /**
     * A null list leaves the language null. Otherwise the stored language id is looked up by
     * position and converted with String.valueOf. The waiter is cleared before the timer advances,
     * so if the advance leads to release, nothing is left there to clear.
     */
    private void onVoiceLanguageReceived(LanguageList list) {
        Log.d("SupportRequest", "voice lang received");
        String prompt_lang = null;
        if (list != null) {
            int lang_id = DeviceSetting.VOICE_LANGUAGE.getStoredValue();
            prompt_lang = String.valueOf(list.findByPosition(lang_id));
        }
        SupportDeviceSettingsInfoModel device_settings = request.getDeviceSettings();
        if (device_settings != null) {
            device_settings.setVoicePromptLanguage(prompt_lang);
        }
        waiter.clear();
        waiter = null;
        timer.advance(1);
    }

    /**
     * Called when the REST call completes. A null error counts as success, and either way a toast
     * is shown and the result is passed on.
     */
    private void onSupportSent(Void res, RestApiException err) {
        if (err == null) {
            ToastUtils.showLongToast(JaldeVanApplication.getAppResources().getString(R.string.support_request_success));
            notifyResult(true);
        } else {
            ToastUtils.showLongToast(JaldeVanApplication.getAppResources().getString(R.string.support_request_failed));
            notifyResult(false);
        }
    }

    /**
     * Delivers the result at most once by clearing the callback after use.
     */
    private void notifyResult(boolean res) {
        if (callback != null) {
            callback.onResult(res);
            callback = null;
        }
    }

    /**
     * Sends the model when one is still held and Utils reports a connection, and otherwise reports
     * failure. release runs on every path after sendSupportInfo has been handed the model, so a
     * second call finds no model and reports false.
     */
    public void proceedRequest() {
        Log.d("SupportRequest", "proceedRequest");
        if (request != null) {
            if (Utils.isConnected()) {
                RestApiProvider.sendSupportInfo(request, this::onSupportSent);
            } else {
                ToastUtils.showUpdateCheckError();
                notifyResult(false);
            }
        } else {
            notifyResult(false);
        }
        release();
    }

    /**
     * Builds "left-N% right-M%" with the two percentages summing to 100, e.g. 30 gives left-70%
     * right-30%.
     */
    private static String balanceText(String left, String right, int percent_balance) {
        return left + "-" + (100 - percent_balance) + "% " +
                right + "-" + percent_balance + "%";
    }

    /**
     * Multiplies the fraction by 100 and rounds it, e.g. 0.625 becomes 63, then formats the result
     * with the localized percentage pattern.
     */
    private static String percentText(Resources resources, float fraction_value) {
        return String.format(
                resources.getString(R.string.percentage_text_pattern),
                Math.round(fraction_value * 100));
    }

    /**
     * Counts both ends of the range, so volume 4 with min 0 and max 9 gives "4 of 10".
     */
    private static String hearingVolumeText(int volume, int min, int max) {
        return (volume - min) + " of " + (max - min + 1);
    }

}
