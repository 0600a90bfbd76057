/*
 * Wraps a failed REST call as a status code plus a message. It is built either from a Retrofit
 * response or from a thrown error, and a null input of either kind gives code 0 and a null
 * message.
 */
package com.jaldevan.application.rest.tool;

import retrofit2.Response;

public class RestApiException {

    private int code;
    private String message;

    public RestApiException() {

    }

    public static RestApiException from(Response<?> response) {
        if (response == null) {
            return new RestApiException();
        } else {
            return new RestApiException(response.code(), response.message());
        }
    }

    public RestApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static RestApiException from(Throwable t) {
        if (t == null) {
            return new RestApiException();
        } else {
            // A throwable carries no HTTP status, so the code is 0 and the message is the
            // throwable's own.
            return new RestApiException(0, t.getMessage());
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ",message='" + message +
                "}";
    }
}
