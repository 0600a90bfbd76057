package com.jaldevan.application.rest.model.support;

import x9.Exposed;
import x9.SerializedKey;

/**
 * These are the device settings sent under device_settings. Every value except the two nested
 * models is a string, with no checks here.
 */
public class SupportDeviceSettingsInfoModel {

    /**
     * Настройки аппарата в момент отправления post'а в техподдержку
     */
    @Exposed
    private String ear;
    /**
     * The ear field just above has no SerializedKey value. LT_def holds listenThroughDefaultState,
     * and EL_def holds easyListenDefaultState.
     */
    @Exposed
    @SerializedKey("LT_def")
    private String listenThroughDefaultState;
    @Exposed
    @SerializedKey("EL_def")
    private String easyListenDefaultState;
    @Exposed
    @SerializedKey("hearing_def")
    private String hearingDefaultState;
    @Exposed
    @SerializedKey("sonic_vibr_def")
    private String sonicVibranceDefaultState;
    @Exposed
    @SerializedKey("dir_control")
    private String directionControl;
    @Exposed
    @SerializedKey("el_control")
    private String easyListenControl;
    @Exposed
    @SerializedKey("call_control")
    private String callControl;
    /**
     * This is keyed lth_control, while the matching default state above uses LT_def.
     */
    @Exposed
    @SerializedKey("lth_control")
    private String listenThroughControl;
    @Exposed
    @SerializedKey("hearing_ampl_control")
    private String hearingAmplControl;
    @Exposed
    @SerializedKey("vol_control")
    private String volumeControl;
    @Exposed
    @SerializedKey("tone_control")
    private String toneControl;
    @Exposed
    @SerializedKey("sonic_vibr_control")
    private String sonicVibranceControl;
    @Exposed
    @SerializedKey("bt_audio_codec")
    private String btAudioCodec;
    @Exposed
    @SerializedKey("vp_lang")
    private String voicePromptLanguage;
    @Exposed
    @SerializedKey("vp_vol")
    private String voicePromptVolume;
    /**
     * max_vol_level holds a string, not a number.
     */
    @Exposed
    @SerializedKey("max_vol_level")
    private String maxVolumeLvl;
    @Exposed
    @SerializedKey("vibration")
    private String vibrationState;
    /**
     * tntControl is a separate string from tinnitusSettings below, which carries the tinnitus
     * values as a nested object.
     */
    @Exposed
    @SerializedKey("tnt_control")
    private String tntControl;
    @Exposed
    @SerializedKey("proxy_mode")
    private String proxyMode;
    /**
     * Keeping the emergency number as a string preserves any leading zeros or plus sign.
     */
    @Exposed
    @SerializedKey("emerg_num")
    private String emergencyNumber;
    @Exposed
    @SerializedKey("tinnitus")
    private SupportTinnitusInfoModel tinnitusSettings;
    /**
     * The nested tone values go under tone_control_value, and toneControl above is a separate
     * string.
     */
    @Exposed
    @SerializedKey("tone_control_value")
    private SupportToneControlModel toneControlSettings;

    /**
     * mmEqState and vcpEqState are keyed mm_eq and vcp_eq.
     */
    @Exposed
    @SerializedKey("mm_eq")
    private String mmEqState;
    @Exposed
    @SerializedKey("vcp_eq")
    private String vcpEqState;
    /**
     * tone_vol is kept apart from the voice prompt volume, which is sent as vp_vol.
     */
    @Exposed
    @SerializedKey("tone_vol")
    private String tonesVolume;



    /**
     * The setters are in alphabetical order, not field order.
     */
    public void setBtAudioCodec(String btAudioCodec) {
        this.btAudioCodec = btAudioCodec;
    }

    public void setCallControl(String callControl) {
        this.callControl = callControl;
    }

    public void setDirectionControl(String directionControl) {
        this.directionControl = directionControl;
    }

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

    public void setTinnitusSettings(SupportTinnitusInfoModel tinnitusSettings) {
        this.tinnitusSettings = tinnitusSettings;
    }

    public void setTntControl(String tntControl) {
        this.tntControl = tntControl;
    }

    public void setToneControl(String toneControl) {
        this.toneControl = toneControl;
    }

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
