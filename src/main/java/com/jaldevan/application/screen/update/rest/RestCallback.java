/*
 * A single-method result callback: done receives the parsed object or null, and a Throwable only
 * when the request failed outright.
 */
package com.jaldevan.application.screen.update.rest;

public interface RestCallback<T>
{

    void done(T object, Throwable throwable);

}
