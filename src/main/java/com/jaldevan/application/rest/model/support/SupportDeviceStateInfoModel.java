package com.jaldevan.application.rest.model.support;

import x9.Exposed;
import x9.SerializedKey;

/**
 * This is the state snapshot sent under device_state. noiseReduction, streamingCall and
 * deviceNativeCodeVersion are ints that read 0 when never set, and the rest are strings.
 */
public class SupportDeviceStateInfoModel {

    /**
     * Снимок состояния аппарата
     */
    @Exposed
    @SerializedKey("battery")
    private String batteryLvl;
    @Exposed
    @SerializedKey("hearing_vol")
    private String hearingVolume;
    @Exposed
    @SerializedKey("directionality")
    private String directionality;
    /**
     * ambientBalance goes out as ears_balance, and mediaBalance goes out as call_music_balance.
     */
    @Exposed
    @SerializedKey("ears_balance")
    private String ambientBalance;
    @Exposed
    @SerializedKey("call_music_balance")
    private String mediaBalance;
    /**
     * ova is the only field in this class with no SerializedKey value.
     */
    @Exposed
    private String ova;
    @Exposed
    @SerializedKey("tcoil_transparency")
    private String transparencyTCoil;
    /**
     * cros is keyed cross_bicross.
     */
    @Exposed
    @SerializedKey("cross_bicross")
    private String cros;
    @Exposed
    @SerializedKey("bsp_point")
    private String bspPoint;
    @Exposed
    @SerializedKey("noise_red")
    private int noiseReduction;
    @Exposed
    @SerializedKey("streaming_call")
    private int streamingCall;

    /**
     * Номер и версия программного кода аппарата в момент отправления post'а
     */
    @Exposed
    @SerializedKey("release_number")
    private String releaseNumber;
    /**
     * releaseNumber and firmwareVersion are separate values, sent as release_number and sw_ver.
     */
    @Exposed
    @SerializedKey("sw_ver")
    private String firmwareVersion;

    /**
     * Номер и версия аппаратной части аппарата в момент отправления post'а
     */
    @Exposed
    @SerializedKey("sn")
    private String serialNumber;
    /**
     * Here the serial number is keyed sn and the hardware version hw_ver, while SetupInfoModel
     * uses serial_number and hw_id.
     */
    @Exposed
    @SerializedKey("hw_ver")
    private String hardwareVersion;

    /**
     * Номер текущей версии кода, отвечающего за функционирование аппарата
     */
    @Exposed
    @SerializedKey("device_ccode_ver")
    private int deviceNativeCodeVersion;
    /**
     * hearingStatus and hearingProfile are free-form strings that sit beside the structured
     * brararen below.
     */
    @Exposed
    @SerializedKey("hearing_status")
    private String hearingStatus;
    @Exposed
    @SerializedKey("hearing_profile")
    private String hearingProfile;
    /**
     * The brararen may be left null, and nothing here checks it.
     */
    @Exposed
    @SerializedKey("brararen")
    private SupportBrararenInfoModel brararen;

    public void setAmbientBalance(String ambientBalance) {
        this.ambientBalance = ambientBalance;
    }

    public void setBrararen(SupportBrararenInfoModel brararen) {
        this.brararen = brararen;
    }

    public void setBatteryLvl(String batteryLvl) {
        this.batteryLvl = batteryLvl;
    }

    public void setBspPoint(String bspPoint) {
        this.bspPoint = bspPoint;
    }

    public void setCros(String cros) {
        this.cros = cros;
    }

    public void setDeviceNativeCodeVersion(int deviceNativeCodeVersion) {
        this.deviceNativeCodeVersion = deviceNativeCodeVersion;
    }

    public void setDirectionality(String directionality) {
        this.directionality = directionality;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setHearingProfile(String hearingProfile) {
        this.hearingProfile = hearingProfile;
    }

    public void setHearingStatus(String hearingStatus) {
        this.hearingStatus = hearingStatus;
    }

    public void setHearingVolume(String hearingVolume) {
        this.hearingVolume = hearingVolume;
    }

    public void setMediaBalance(String mediaBalance) {
        this.mediaBalance = mediaBalance;
    }

    public void setNoiseReduction(int noiseReduction) {
        this.noiseReduction = noiseReduction;
    }

    public void setOva(String ova) {
        this.ova = ova;
    }

    public void setReleaseNumber(String releaseNumber) {
        this.releaseNumber = releaseNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStreamingCall(int streamingCall) {
        this.streamingCall = streamingCall;
    }

    public void setTransparencyTCoil(String transparencyTCoil) {
        this.transparencyTCoil = transparencyTCoil;
    }

}
