/*
 * Support request body assembled from separate parts: user info, app and OS version strings,
 * connection type, and three nested snapshots for app settings, device settings and device state.
 * Gson writes each part under its own key. Parts are attached through setters, and only the device
 * settings and device state can be read back; those getters return the same objects that were
 * attached.
 */
package com.jaldevan.application.rest.model.support;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Класс для представления запроса на поддержку
 */
public class RequestSupportModel {

    /** Информация о пользователе */
    @Expose
    @SerializedName("user")
    private SupportUserInfoModel userInfo;
    /** Версия приложения */
    @Expose
    @SerializedName("app_ver")
    private String appVersion;
    /** Название аппарата в приложении */
    @Expose
    @SerializedName("device_name")
    private String deviceName;
    /** Версия ОС смартфона */
    @Expose
    @SerializedName("phone_OS_ver")
    private String osVersion;
    /** ОС смартфона */
    @Expose
    @SerializedName("phone_OS")
    private String os;
    /**
     * Written under "conn_type". Like the other strings, a value left null is omitted by Gson
     * unless the Gson instance serializes nulls.
     */
    @Expose
    @SerializedName("conn_type")
    private String connectionType;
    @Expose
    @SerializedName("app_settings")
    private SupportAppSettingsInfoModel appSettings;

    /**
     * Снимок параметров аппарата
     */
    @Expose
    @SerializedName("device_settings")
    private SupportDeviceSettingsInfoModel deviceSettings;
    @Expose
    @SerializedName("device_state")
    private SupportDeviceStateInfoModel deviceState;


    /**
     * Returns the attached object itself, so calling its setters afterwards changes what this
     * request sends. Returns null until setDeviceSettings is called.
     */
    public SupportDeviceSettingsInfoModel getDeviceSettings() {
        return deviceSettings;
    }

    /**
     * Works like the settings getter: returns the attached state object itself, or null before
     * setDeviceState is called.
     */
    public SupportDeviceStateInfoModel getDeviceState() {
        return deviceState;
    }


    public void setAppSettings(SupportAppSettingsInfoModel appSettings) {
        this.appSettings = appSettings;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSettings(SupportDeviceSettingsInfoModel deviceSettings) {
        this.deviceSettings = deviceSettings;
    }

    public void setDeviceState(SupportDeviceStateInfoModel deviceState) {
        this.deviceState = deviceState;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUserInfo(SupportUserInfoModel userInfo) {
        this.userInfo = userInfo;
    }
}
