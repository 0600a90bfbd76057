/*
 * Runs a TaskCallback's work on AsyncTask's thread pool while holding the callback only through a
 * WeakReference. executeAsync starts the task. doInBackground calls runInBackground with the
 * callback's own getParams, and onPostExecute passes that result to onResult once, then drops the
 * reference. If the callback was garbage-collected or cleared by cancelTask or setCallback(null),
 * the background step returns null and onResult is not called.
 */
package app.asynctask;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class CallbackAsyncTask<Param, Result> extends AsyncTask<Void, Void, Result> {

    private WeakReference<TaskCallback<Param, Result>> callbackRef;

    public CallbackAsyncTask(TaskCallback<Param, Result> taskCallback) {
        setCallback(taskCallback);
    }

    public void cancelTask() {
        cancel(true);
        setCallback(null);
    }

    @Override
    protected Result doInBackground(Void... voids) {
        // The field is read once into a local because cancelTask or setCallback on another thread
        // can null it between the null check and get().
        final WeakReference<TaskCallback<Param, Result>> ref = callbackRef;
        final TaskCallback<Param, Result> callback =
                ref == null ? null : ref.get();
        // Returned Result is later provided into onPostExecute()
        return callback == null ? null : callback.runInBackground(callback.getParams());
    }

    public void setCallback(TaskCallback<Param, Result> newCallback) {
        if (newCallback == null) {
            if (callbackRef != null) {
                callbackRef.clear();
                callbackRef = null;
            }
        } else {
            callbackRef = new WeakReference<>(newCallback);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (callbackRef != null) {
            final TaskCallback<Param, Result> callback = callbackRef.get();
            if (callback != null) {
                callback.onResult(result);
                callbackRef.clear();
            }
            callbackRef = null;
        }
    }

    public CallbackAsyncTask<Param, Result> executeAsync() {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }

}
