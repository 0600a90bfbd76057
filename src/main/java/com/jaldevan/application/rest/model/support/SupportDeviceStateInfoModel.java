/*
 * Snapshot of the device's current state for a support request, nested under "device_state". Most
 * values are strings passed through unchanged. Noise reduction, streaming call and the device
 * native code version are ints, and per-ear hearing data sits in a nested brararen object. Setters
 * only store values, so the caller builds the snapshot field by field; unset strings stay null
 * while unset ints are written as 0.
 */
package com.jaldevan.application.rest.model.support;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportDeviceStateInfoModel {

    /**
     * Снимок состояния аппарата
     */
    @Expose
    @SerializedName("battery")
    private String batteryLvl;
    @Expose
    @SerializedName("hearing_vol")
    private String hearingVolume;
    @Expose
    @SerializedName("directionality")
    private String directionality;
    /**
     * The field name and key differ: ambientBalance goes out as "ears_balance" and mediaBalance as
     * "call_music_balance".
     */
    @Expose
    @SerializedName("ears_balance")
    private String ambientBalance;
    @Expose
    @SerializedName("call_music_balance")
    private String mediaBalance;
    /**
     * ova is the only field in this class with no SerializedName value.
     */
    @Expose
    private String ova;
    @Expose
    @SerializedName("tcoil_transparency")
    private String transparencyTCoil;
    /**
     * cros is written under "cross_bicross".
     */
    @Expose
    @SerializedName("cross_bicross")
    private String cros;
    @Expose
    @SerializedName("bsp_point")
    private String bspPoint;
    /**
     * noise_red and streaming_call are primitive ints, so Gson writes them even when never set, as
     * 0.
     */
    @Expose
    @SerializedName("noise_red")
    private int noiseReduction;
    @Expose
    @SerializedName("streaming_call")
    private int streamingCall;

    /**
     * Номер и версия программного кода аппарата в момент отправления post'а
     */
    @Expose
    @SerializedName("release_number")
    private String releaseNumber;
    /**
     * The key is "sw_ver", while releaseNumber goes under "release_number". SetupInfoModel, by
     * contrast, writes its releaseNumber field under "fw_id", so fields of the same name map to
     * different keys across the two payloads.
     */
    @Expose
    @SerializedName("sw_ver")
    private String firmwareVersion;

    /**
     * Номер и версия аппаратной части аппарата в момент отправления post'а
     */
    @Expose
    @SerializedName("sn")
    private String serialNumber;
    /**
     * Here hardwareVersion is "hw_ver" and serialNumber above is "sn", while SetupInfoModel uses
     * "hw_id" and "serial_number" for its fields of the same names.
     */
    @Expose
    @SerializedName("hw_ver")
    private String hardwareVersion;

    /**
     * Номер текущей версии кода, отвечающего за функционирование аппарата
     */
    @Expose
    @SerializedName("device_ccode_ver")
    private int deviceNativeCodeVersion;
    /**
     * hearingStatus and hearingProfile are free-form strings that sit beside the structured
     * brararen below.
     */
    @Expose
    @SerializedName("hearing_status")
    private String hearingStatus;
    @Expose
    @SerializedName("hearing_profile")
    private String hearingProfile;
    /**
     * The brararen may be left null, and nothing here checks it.
     */
    @Expose
    @SerializedName("brararen")
    private SupportBrararenInfoModel brararen;

    public void setAmbientBalance(String ambientBalance) {
        this.ambientBalance = ambientBalance;
    }

    /**
     * Stores the reference as given, so the brararen object's state at serialization time is what
     * gets sent.
     */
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

    /**
     * Distinct from appNativeCodeVersion in the app settings, which goes out as "app_ccode_ver";
     * this one is "device_ccode_ver".
     */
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
