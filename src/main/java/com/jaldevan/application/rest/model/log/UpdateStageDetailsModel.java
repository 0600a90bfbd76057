package com.jaldevan.application.rest.model.log;

import x9.Exposed;
import x9.SerializedKey;

/**
 * Детали об этапе обновления
 */
public class UpdateStageDetailsModel {

    /** Код ошибки */
    @Exposed
    @SerializedKey("error_code")
    private Integer errorCode;
    /** Имя файла для обновления */
    @Exposed
    @SerializedKey("file_name")
    private String fileName;
    /**
     * last_update_point is a free-form string, and nothing here limits its values.
     */
    @Exposed
    @SerializedKey("last_update_point")
    private String lastUpdatePoint;


    public UpdateStageDetailsModel() {
    }

    public boolean isSuccess() {
        return errorCode != null;
    }

    /**
     * errorCode is an Integer, so null is allowed and stays distinct from 0.
     */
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
