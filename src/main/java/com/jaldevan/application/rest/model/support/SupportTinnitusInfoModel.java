/*
 * Tinnitus settings for a support request, nested under "tinnitus" in the device settings
 * snapshot, with every key prefixed tnt_. Gain, modulation period and balance position are ints,
 * written as 0 when never set. Status, modulation depth and sharp frequency are strings left null
 * when unset.
 */
package com.jaldevan.application.rest.model.support;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportTinnitusInfoModel {

    @Expose
    @SerializedName("tnt_status")
    private String status;
    @Expose
    @SerializedName("tnt_gain")
    private int gain;
    @Expose
    @SerializedName("tnt_mod_depth")
    private String modulationDepth;
    @Expose
    @SerializedName("tnt_sharp_freq")
    private String sharpFrequency;
    @Expose
    @SerializedName("tnt_mod_period")
    private int modulationPeriod;
    /**
     * The field is named balance, but the key is "tnt_balance_pos".
     */
    @Expose
    @SerializedName("tnt_balance_pos")
    private int balance;

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public void setModulationDepth(String modulationDepth) {
        this.modulationDepth = modulationDepth;
    }

    public void setModulationPeriod(int modulationPeriod) {
        this.modulationPeriod = modulationPeriod;
    }

    public void setSharpFrequency(String sharpFrequency) {
        this.sharpFrequency = sharpFrequency;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
