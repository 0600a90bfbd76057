/*
 * Tone control values and their center tone positions, nested under "tone_control_value" in the
 * device settings snapshot. The three values are ints and the three positions are strings.
 */
package com.jaldevan.application.rest.model.support;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportToneControlModel {
    /**
     * Field prefixes do not follow the keys: lt maps to tc_music, ph to tc_hep and el to tc_call,
     * for both value and pivot, so pair any new field accordingly.
     */
    @Expose
    @SerializedName("tc_music_value")
    private int ltValue;
    @Expose
    @SerializedName("tc_hep_value")
    private int phValue;
    @Expose
    @SerializedName("tc_call_value")
    private int elValue;

    @Expose
    @SerializedName("tc_hep_center_tone_pos")
    private String phPivot;
    @Expose
    @SerializedName("tc_music_center_tone_pos")
    private String ltPivot;
    @Expose
    @SerializedName("tc_call_center_tone_pos")
    private String elPivot;

    public void setElPivot(String elPivot) {
        this.elPivot = elPivot;
    }

    public void setElValue(int elValue) {
        this.elValue = elValue;
    }

    public void setLtPivot(String ltPivot) {
        this.ltPivot = ltPivot;
    }

    public void setLtValue(int ltValue) {
        this.ltValue = ltValue;
    }

    public void setPhPivot(String phPivot) {
        this.phPivot = phPivot;
    }

    public void setPhValue(int phValue) {
        this.phValue = phValue;
    }
}
