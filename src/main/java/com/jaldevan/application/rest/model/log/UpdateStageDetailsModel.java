/*
 * Details of one update stage, written by Gson under snake_case keys; whether the stage succeeded
 * is derived from the optional error code.
 */
package com.jaldevan.application.rest.model.log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Детали об этапе обновления
 */
public class UpdateStageDetailsModel {

    /** Код ошибки */
    @Expose
    @SerializedName("error_code")
    private Integer errorCode;
    /** Имя файла для обновления */
    @Expose
    @SerializedName("file_name")
    private String fileName;
    @Expose
    @SerializedName("last_update_point")
    private String lastUpdatePoint;


    public UpdateStageDetailsModel() {
    }

    /**
     * Success means no error code was set at all. setErrorCode(0) makes this return false because
     * 0 is not null, and only setErrorCode(null) restores true. Gson skips this method because it
     * serializes fields only.
     */
    public boolean isSuccess() {
        return errorCode == null;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLastUpdatePoint(String updatePoint) {
        this.lastUpdatePoint = updatePoint;
    }


    @Override
    public String toString() {
        return "UpdateStageDetailsModel{" +
                "errorCode=" + errorCode +
                ", fileName='" + fileName + '\'' +
                ", lastUpdatePoint='" + lastUpdatePoint + '\'' +
                '}';
    }
}
