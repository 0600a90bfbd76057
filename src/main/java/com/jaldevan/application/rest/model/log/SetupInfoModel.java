package com.jaldevan.application.rest.model.log;

import x9.Exposed;
import x9.SerializedKey;

/**
 * Класс с данными об аппарате
 */
public class SetupInfoModel {
    /** Серийный номер аппарата */
    @Exposed
    @SerializedKey("serial_number")
    private String serialNumber;
    /** ID установленной в момент отправления post'а версии hardware */
    @Exposed
    @SerializedKey("hw_id")
    private String hardwareVersion;
    /** ID установленной в момент отправления post'а версии firmware */
    @Exposed
    @SerializedKey("fw_id")
    private String releaseNumber;
    /** Версия приложения */
    @Exposed
    @SerializedKey("app_ver")
    private String appVersionNumber;
    /** Язык приложения */
    @Exposed
    @SerializedKey("app_lang")
    private String appLanguage;
    /** Система и её версия, установленной на телефоне */
    @Exposed
    @SerializedKey("os")
    private String operatingSystem;
    /** Регион телефона */
    @Exposed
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
     * Region is the only field here with no SerializedKey value.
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
