package com.jaldevan.application.rest.model.support;

import x9.Exposed;
import x9.SerializedKey;

/**
 * ltValue, phValue and elValue are keyed tc_music_value, tc_hep_value and tc_call_value, and each
 * reads 0 when unset.
 */
public class SupportToneControlModel {
    @Exposed
    @SerializedKey("tc_music_value")
    private int ltValue;
    @Exposed
    @SerializedKey("tc_hep_value")
    private int phValue;
    @Exposed
    @SerializedKey("tc_call_value")
    private int elValue;

    /**
     * The pivot strings follow the same pairing: phPivot is hep, ltPivot is music and elPivot is
     * call.
     */
    @Exposed
    @SerializedKey("tc_hep_center_tone_pos")
    private String phPivot;
    @Exposed
    @SerializedKey("tc_music_center_tone_pos")
    private String ltPivot;
    @Exposed
    @SerializedKey("tc_call_center_tone_pos")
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
