/*
 * Retrofit interface for the firmware update lookup: a single GET on fwupdates/ whose query string
 * is built from the given map.
 */
package com.jaldevan.application.screen.update.rest;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiUpdate {

    @GET("fwupdates/")
    Call<UpdateResponseModel> getFirmwareUpdate(@QueryMap Map<String, Object> parameters);

}
