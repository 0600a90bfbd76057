/*
 * Per-ear hearing thresholds and comfort levels, stored as strings and nested by Gson under
 * "brararen" in the device state snapshot. The keys end in _right_ear or _left_ear.
 */
package com.jaldevan.application.rest.model.support;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportBrararenInfoModel {

    @Expose
    @SerializedName("th_right_ear")
    private String thresholdsRight; //Пороги слышимости правого уха
    /**
     * Left-ear counterpart of thresholdsRight. Each ear is set through its own setter, and either
     * may stay null.
     */
    @Expose
    @SerializedName("th_left_ear")
    private String thresholdsLeft;
    @Expose
    @SerializedName("mcl_right_ear")
    private String comfortRight;    //правое ухо //mcl =  MostComfortableLevel
    @Expose
    @SerializedName("mcl_left_ear")
    private String comfortLeft;

    public void setComfortLeft(String comfortLeft) {
        this.comfortLeft = comfortLeft;
    }

    public void setComfortRight(String comfortRight) {
        this.comfortRight = comfortRight;
    }

    public void setThresholdsLeft(String thresholdsLeft) {
        this.thresholdsLeft = thresholdsLeft;
    }

    public void setThresholdsRight(String thresholdsRight) {
        this.thresholdsRight = thresholdsRight;
    }
}
