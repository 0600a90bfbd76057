package com.jaldevan.application.rest.model.log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Класс с данными об аппарате
 */
public class SetupInfoModel {
    /** Серийный номер аппарата */
    @Expose
    @SerializedName("serial_number")
    private String serialNumber;
    /** ID установленной в момент отправления post'а версии hardware */
    @Expose
    @SerializedName("hw_id")
    private String hardwareVersion;
    /** ID установленной в момент отправления post'а версии firmware */
    @Expose
    @SerializedName("fw_id")
    private String releaseNumber;
    /** Версия приложения */
    @Expose
    @SerializedName("app_ver")
    private String appVersionNumber;
    /** Язык приложения */
    @Expose
    @SerializedName("app_lang")
    private String appLanguage;
    /** Система и её версия, установленной на телефоне */
    @Expose
    @SerializedName("os")
    private String operatingSystem;
    /** Регион телефона */
    @Expose
    private String region;


    public SetupInfoModel() {
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * This fills hw_id, which the field comment calls an ID rather than a version string.
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * The release number goes out as fw_id, the firmware ID.
     */
    public void setReleaseNumber(String releaseNumber) {
        this.releaseNumber = releaseNumber;
    }

    /**
     * This writes appVersionNumber, even though the setter name drops the "Number" suffix.
     */
    public void setAppVersion(String appVersionNumber) {
        this.appVersionNumber = appVersionNumber;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    /**
     * Region is the only field here with no SerializedName value.
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * The output includes the serial number, so any log of this string records it.
     */
    @Override
    public String toString() {
        return "SetupInfoModel{" +
                "serialNumber='" + serialNumber + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", releaseNumber='" + releaseNumber + '\'' +
                ", appVersionNumber='" + appVersionNumber + '\'' +
                ", appLanguage='" + appLanguage + '\'' +
                ", operatingSystem='" + operatingSystem + '\'' +
                ", region='" + region + '\'' +
                '}';
    }
}
