/*
 * Receives the result of type T that an asynchronous computation produces.
 */
package app.async;

public interface Callback2<T>
{
    void onResult(T state);
}
