/*
 * Snapshot of the device's settings for a support request, nested under "device_settings". Every
 * value except tinnitusSettings and toneControlSettings is a string passed through as given; those
 * two are nested objects with their own keys. The setters only store values without checks, so the
 * caller decides what fills each field. Any field left unset is null, which Gson omits unless null
 * serialization is enabled.
 */
package com.jaldevan.application.rest.model.support;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportDeviceSettingsInfoModel {

    /**
     * Настройки аппарата в момент отправления post'а в техподдержку
     */
    @Expose
    private String ear;
    /**
     * The ear field just above has no SerializedName value. LT_def holds listenThroughDefaultState,
     * and EL_def holds easyListenDefaultState.
     */
    @Expose
    @SerializedName("LT_def")
    private String listenThroughDefaultState;
    @Expose
    @SerializedName("EL_def")
    private String easyListenDefaultState;
    @Expose
    @SerializedName("hearing_def")
    private String hearingDefaultState;
    @Expose
    @SerializedName("sonic_vibr_def")
    private String sonicVibranceDefaultState;
    @Expose
    @SerializedName("dir_control")
    private String directionControl;
    /**
     * Gson writes keys exactly as given, so the mixed case here (LT_def and EL_def against
     * el_control and lth_control) is part of the format.
     */
    @Expose
    @SerializedName("el_control")
    private String easyListenControl;
    @Expose
    @SerializedName("call_control")
    private String callControl;
    /**
     * listenThroughControl goes out as "lth_control", not with the LT prefix used for its default
     * state.
     */
    @Expose
    @SerializedName("lth_control")
    private String listenThroughControl;
    @Expose
    @SerializedName("hearing_ampl_control")
    private String hearingAmplControl;
    @Expose
    @SerializedName("vol_control")
    private String volumeControl;
    /**
     * tone_control is this plain string, while the separate key tone_control_value carries the
     * nested SupportToneControlModel, so the two must not be swapped.
     */
    @Expose
    @SerializedName("tone_control")
    private String toneControl;
    @Expose
    @SerializedName("sonic_vibr_control")
    private String sonicVibranceControl;
    @Expose
    @SerializedName("bt_audio_codec")
    private String btAudioCodec;
    @Expose
    @SerializedName("vp_lang")
    private String voicePromptLanguage;
    @Expose
    @SerializedName("vp_vol")
    private String voicePromptVolume;
    /**
     * The maximum volume level is kept as a string like the other values, so no range is enforced
     * here.
     */
    @Expose
    @SerializedName("max_vol_level")
    private String maxVolumeLvl;
    @Expose
    @SerializedName("vibration")
    private String vibrationState;
    /**
     * tnt_control is a single string, while the detailed values go under the separate "tinnitus"
     * object.
     */
    @Expose
    @SerializedName("tnt_control")
    private String tntControl;
    @Expose
    @SerializedName("proxy_mode")
    private String proxyMode;
    /**
     * Held as a string, so leading zeros or a plus sign in the number survive as given.
     */
    @Expose
    @SerializedName("emerg_num")
    private String emergencyNumber;
    /**
     * A nested object whose own fields use the tnt_ prefix; it stays null if setTinnitusSettings
     * is never called.
     */
    @Expose
    @SerializedName("tinnitus")
    private SupportTinnitusInfoModel tinnitusSettings;
    @Expose
    @SerializedName("tone_control_value")
    private SupportToneControlModel toneControlSettings;

    @Expose
    @SerializedName("mm_eq")
    private String mmEqState;
    @Expose
    @SerializedName("vcp_eq")
    private String vcpEqState;
    /**
     * tonesVolume is written as "tone_vol", distinct from vp_vol for voice prompts and vol_control
     * above.
     */
    @Expose
    @SerializedName("tone_vol")
    private String tonesVolume;



    public void setBtAudioCodec(String btAudioCodec) {
        this.btAudioCodec = btAudioCodec;
    }

    public void setCallControl(String callControl) {
        this.callControl = callControl;
    }

    public void setDirectionControl(String directionControl) {
        this.directionControl = directionControl;
    }

    /**
     * The key is the field name "ear", so renaming this field also renames the JSON key, unlike
     * fields that carry a SerializedName.
     */
    public void setEar(String ear) {
        this.ear = ear;
    }

    public void setEasyListenControl(String easyListenControl) {
        this.easyListenControl = easyListenControl;
    }

    public void setEasyListenDefaultState(String easyListenDefaultState) {
        this.easyListenDefaultState = easyListenDefaultState;
    }

    public void setEmergencyNumber(String emergencyNumber) {
        this.emergencyNumber = emergencyNumber;
    }

    public void setHearingAmplControl(String hearingAmplControl) {
        this.hearingAmplControl = hearingAmplControl;
    }

    public void setHearingDefaultState(String hearingDefaultState) {
        this.hearingDefaultState = hearingDefaultState;
    }

    public void setListenThroughControl(String listenThroughControl) {
        this.listenThroughControl = listenThroughControl;
    }

    public void setListenThroughDefaultState(String listenThroughDefaultState) {
        this.listenThroughDefaultState = listenThroughDefaultState;
    }

    public void setMaxVolumeLvl(String maxVolumeLvl) {
        this.maxVolumeLvl = maxVolumeLvl;
    }

    public void setMmEqState(String mmEqState) {
        this.mmEqState = mmEqState;
    }

    public void setProxyMode(String proxyMode) {
        this.proxyMode = proxyMode;
    }

    public void setSonicVibranceControl(String sonicVibranceControl) {
        this.sonicVibranceControl = sonicVibranceControl;
    }

    public void setSonicVibranceDefaultState(String sonicVibranceDefaultState) {
        this.sonicVibranceDefaultState = sonicVibranceDefaultState;
    }

    /**
     * Stores the reference as given, so later changes to that object show up when this snapshot is
     * serialized.
     */
    public void setTinnitusSettings(SupportTinnitusInfoModel tinnitusSettings) {
        this.tinnitusSettings = tinnitusSettings;
    }

    public void setTntControl(String tntControl) {
        this.tntControl = tntControl;
    }

    public void setToneControl(String toneControl) {
        this.toneControl = toneControl;
    }

    /**
     * Follows the same reference rule as setTinnitusSettings.
     */
    public void setToneControlSettings(SupportToneControlModel toneControlSettings) {
        this.toneControlSettings = toneControlSettings;
    }

    public void setTonesVolume(String tonesVolume) {
        this.tonesVolume = tonesVolume;
    }

    public void setVcpEqState(String vcpEqState) {
        this.vcpEqState = vcpEqState;
    }

    public void setVibrationState(String vibrationState) {
        this.vibrationState = vibrationState;
    }

    public void setVoicePromptLanguage(String voicePromptLanguage) {
        this.voicePromptLanguage = voicePromptLanguage;
    }

    public void setVoicePromptVolume(String voicePromptVolume) {
        this.voicePromptVolume = voicePromptVolume;
    }

    public void setVolumeControl(String volumeControl) {
        this.volumeControl = volumeControl;
    }
}
