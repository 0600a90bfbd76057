/*
 * Snapshot of the app's own settings for a support request, nested by Gson under "app_settings".
 * The modes are strings passed through unchanged, and the native code version is an int.
 */
package com.jaldevan.application.rest.model.support;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportAppSettingsInfoModel {


    @Expose
    @SerializedName("lang")
    private String language;
    @Expose
    @SerializedName("update_download")
    private String updateDownloadMode;
    @Expose
    @SerializedName("update_check")
    private String updateCheckMode;
    @Expose
    @SerializedName("notifications")
    private String showNotificationsMode;
    /**
     * The field name and key differ: dallaLinMode is written as "assessm_mode", so search by key
     * when matching server data.
     */
    @Expose
    @SerializedName("assessm_mode")
    private String dallaLinMode;
    /**
     * A primitive int, so it is written as 0 when never set instead of being omitted like an unset
     * string.
     */
    @Expose
    @SerializedName("app_ccode_ver")
    private int appNativeCodeVersion;


    public void setAppNativeCodeVersion(int appNativeCodeVersion) {
        this.appNativeCodeVersion = appNativeCodeVersion;
    }

    public void setDallaLinMode(String dallaLinMode) {
        this.dallaLinMode = dallaLinMode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setShowNotificationsMode(String showNotificationsMode) {
        this.showNotificationsMode = showNotificationsMode;
    }

    public void setUpdateCheckMode(String updateCheckMode) {
        this.updateCheckMode = updateCheckMode;
    }

    public void setUpdateDownloadMode(String updateDownloadMode) {
        this.updateDownloadMode = updateDownloadMode;
    }

}
