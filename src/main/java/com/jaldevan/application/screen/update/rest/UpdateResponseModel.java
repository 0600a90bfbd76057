/*
 * Gson model of the update reply that maps the JSON keys file and notes to two read-only strings;
 * either one is null when its key is missing.
 */
package com.jaldevan.application.screen.update.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateResponseModel {

    @Expose
    @SerializedName("file")
    private String fileUpdateUrl;

    @Expose
    @SerializedName("notes")
    private String notes;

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
