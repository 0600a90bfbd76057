/*
 * Response model that Gson fills from the keys "file" and "notes" through the no-argument
 * constructor. The getters return the stored values unchanged, and a key missing from the response
 * leaves its getter returning null.
 */
package com.jaldevan.application.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Класс для представления скачиваемых обновлений
 */
public class UpdateResponseModel {


    /** Имя файла в репозитории */
    @Expose
    @SerializedName("file")
    private String fileUpdateUrl;
    /** Описание обновления */
    @Expose
    @SerializedName("notes")
    private String notes;


    public UpdateResponseModel() {
    }

    public String getFileUpdateUrl() {
        return fileUpdateUrl;
    }

    public String getNotes() {
        return notes;
    }


    @Override
    public String toString() {
        return "UpdateResponseModel{" +
                "fileUpdateUrl='" + fileUpdateUrl + '\'' +
                ", notes='" + notes + '\'' +
                '}';
    }
}
