/*
 * Builds the Retrofit clients and turns each RestApi call into an asynchronous request that
 * reports through RestCallback. JSON calls share one cached instance. Every upload gets a fresh
 * client with long timeouts. The base URL comes from a system property, read on each build,
 * falling back to the constant. Results arrive on the main thread: done(body, null) on success,
 * and done(null, exception) on an HTTP error or failure.
 */
package com.jaldevan.application.rest;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jaldevan.application.rest.model.UpdateInfoModel;
import com.jaldevan.application.rest.model.UpdateResponseModel;
import com.jaldevan.application.rest.model.support.RequestSupportModel;
import com.jaldevan.application.rest.tool.RestApiException;
import com.jaldevan.application.rest.tool.RestCallback;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiProvider {

    private static final String BASE_URL = "https://updates.example";

    /**
     * A system property that points the app at another server, such as a local stand-in
     * ("http://127.0.0.1:8080/"); without it the app talks to BASE_URL.
     */
    public static final String BASE_URL_PROPERTY = "jaldevan.rest.url";

    /**
     * Callbacks run on the main thread, as Retrofit's Android default has them, also where the app
     * runs on a plain JVM (Robolectric).
     */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private static Retrofit retrofitInstance;

    private static Retrofit createBaseInstance() {
        // Logs full request and response bodies to the debug log under the tag OkHttp.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.d("OkHttp", message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .client(client)
                .build();
    }

    public static Retrofit createUploadInstance() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The HEADERS level keeps the uploaded file bytes out of the log, unlike the BODY level of
        // the shared client.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // Long timeouts and retry on connection failure allow slow, large uploads.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.MINUTES)
                .readTimeout(15, TimeUnit.MINUTES)
                .writeTimeout(15, TimeUnit.MINUTES)
                .build();

        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .client(client)
                .build();
    }

    public static Retrofit getInstance() {
        // a change of the setting takes effect with the next call
        if (retrofitInstance == null || !retrofitInstance.baseUrl().toString().startsWith(System.getProperty(BASE_URL_PROPERTY, BASE_URL))) {
            retrofitInstance = createBaseInstance();
        }
        return retrofitInstance;
    }

    static <T> T getService(Retrofit retrofit, Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    static <T> T getService(Class<T> serviceClass) {
        return getService(getInstance(), serviceClass);
    }

    /**
     * The callback may be null, making the request fire-and-forget. Any status from 200 to 299
     * counts as success. Other statuses and network or conversion failures each become a
     * RestApiException.
     */
    static <T> void enqueueCall(Call<T> call, RestCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    if (callback != null) {
                        // The body is null for Void endpoints.
                        callback.done(response.body(), null);
                    }
                } else {
                    if (callback != null) {
                        callback.done(null, RestApiException.from(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (callback != null) {
                    callback.done(null, RestApiException.from(t));
                }
            }
        });
    }

    public static void getFirmwareUpdate(Map<String, Object> params, RestCallback<UpdateResponseModel> callback) {
        enqueueCall(getService(RestApi.class).getFirmwareUpdate(params), callback);
    }

    public static void sendSupportInfo(RequestSupportModel request, RestCallback<Void> callback) {
        // Dev is passed as null, so the request carries no Dev parameter.
        enqueueCall(getService(RestApi.class).sendSupportInfo(request, null), callback);
    }

    public static void sendUpdateStateInfo(UpdateInfoModel request, RestCallback<Void> callback) {
        enqueueCall(getService(RestApi.class).sendUpdateStateInfo(request), callback);
    }

    public static void uploadFile(MultipartBody.Part fileInfo, RequestBody mac, RestCallback<Void> callback) {
        // Builds a new upload client on every call instead of caching one.
        enqueueCall(getService(createUploadInstance(), RestApi.class)
                .uploadFile(fileInfo, mac), callback);
    }
}
