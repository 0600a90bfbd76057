/*
 * Fetches firmware update information over HTTP and reports the outcome through a RestCallback.
 * Each call builds its own Retrofit instance with an OkHttp client that logs requests at BASIC
 * level to logcat under the tag OkHttp. The JSON reply is converted with Gson, and the request is
 * enqueued asynchronously.
 */
package com.jaldevan.application.screen.update.rest;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApi {

    /**
     * Builds a new client and Retrofit instance on every call, so nothing is kept between
     * requests.
     */
    private static Retrofit getBaseBuilder() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.d("OkHttp", message));
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        OkHttpClient client = httpClient.build();

        return new Retrofit.Builder()
                .baseUrl("https://updates.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    public static void getFirmwareUpdate(Map<String, Object> parameters, RestCallback<UpdateResponseModel> callback) {
        getBaseBuilder().create(ApiUpdate.class)
                .getFirmwareUpdate(parameters)
                .enqueue(new Callback<UpdateResponseModel>() {
                    @Override
                    public void onResponse(Call<UpdateResponseModel> call, Response<UpdateResponseModel> response) {
                        // HTTP error codes and empty bodies both end as done(null, null). Only a
                        // network or conversion failure reaches onFailure and passes a Throwable.
                        if (response.isSuccessful() && response.body() != null) {
                            callback.done(response.body(), null);
                        } else {
                            callback.done(null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateResponseModel> call, Throwable t) {
                        callback.done(null, t);
                    }
                });
    }

}
