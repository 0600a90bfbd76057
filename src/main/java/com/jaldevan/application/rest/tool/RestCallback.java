/*
 * Callback that hands back a call's result together with a RestApiException describing any
 * failure.
 */
package com.jaldevan.application.rest.tool;

public interface RestCallback<T> {
    void done(T result, RestApiException error);
}
