/*
 * Request body for reporting update progress: Gson writes the device and app details under the key
 * "tech" and the stage report under "update", each nested with its own keys. Values go in only
 * through the two setters.
 */
package com.jaldevan.application.rest.model;

import com.jaldevan.application.rest.model.log.SetupInfoModel;
import com.jaldevan.application.rest.model.log.UpdateStageModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sending information about updating process
 */
public class UpdateInfoModel {

    /** Body request'а, по которому отправляется информация о процессе обновления  */

    @Expose
    @SerializedName("tech")
    private SetupInfoModel setupInfo;
    @Expose
    @SerializedName("update")
    private UpdateStageModel updateStage;


    public UpdateInfoModel() {
    }

    public void setSetupInfo(SetupInfoModel setupInfo) {
        this.setupInfo = setupInfo;
    }

    public void setUpdateStage(UpdateStageModel updateStage) {
        this.updateStage = updateStage;
    }

    @Override
    public String toString() {
        // Nested parts print through their own toString, and a part that was never set prints as
        // null.
        return "UpdateInfoModel{" +
                "setupInfo=" + setupInfo +
                ", updateStage=" + updateStage +
                '}';
    }
}
