/*
 * Retrofit declaration of the server endpoints, relative to the base URL: a GET for firmware
 * update info, a multipart upload, and two POSTs whose bodies go through the instance's converter
 * (Gson in the provider).
 */
package com.jaldevan.application.rest;

import com.jaldevan.application.rest.model.UpdateInfoModel;
import com.jaldevan.application.rest.model.UpdateResponseModel;
import com.jaldevan.application.rest.model.support.RequestSupportModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RestApi {

    /**
     * Each map entry becomes one query parameter.
     */
    @GET("fwupdates")
    Call<UpdateResponseModel> getFirmwareUpdate(@QueryMap Map<String, Object> params);

    @Multipart
    @POST("fwupdates/file_receiver.php")
    Call<Void> uploadFile(@Part MultipartBody.Part file, @Part("file") RequestBody mac);

    @POST("testfwupdates/support/process.php")
    Call<Void> sendSupportInfo(@Body RequestSupportModel request, @Query("Dev") Integer dev);

    @POST("testfwupdates/loginfo.php")
    Call<Void> sendUpdateStateInfo(@Body UpdateInfoModel updateInfoModel);

}
