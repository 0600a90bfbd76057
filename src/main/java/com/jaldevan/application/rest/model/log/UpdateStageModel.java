/*
 * Report of one update stage: a time string, the stage number, a success flag and free-form
 * details. Gson writes them under the field names themselves because none carries a
 * SerializedName, so renaming a field also renames its JSON key.
 */
package com.jaldevan.application.rest.model.log;

import com.google.gson.annotations.Expose;

/**
 * Класс, описывающий процесс обновления
 */
public class UpdateStageModel {


    /** Время этапа обновления */
    @Expose
    private String time;
    /** Номер этапа */
    @Expose
    private int stage;
    /** Завершён успешно или нет */
    @Expose
    private boolean success;
    /** Детали этапа обновления */
    @Expose
    private Object details;


    public UpdateStageModel() {
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Declared as Object, so Gson writes whatever runtime class is passed in. The success flag is
     * not derived from these details and must be set separately.
     */
    public void setDetails(Object details) {
        this.details = details;
    }


    @Override
    public String toString() {
        return "UpdateStageModel{" +
                "time='" + time + '\'' +
                ", stage=" + stage +
                ", success=" + success +
                ", details=" + details +
                '}';
    }
}
