/*
 * Events an update run emits, plus an optional session handle used for timeouts.
 */
package app.update2;

import app.util.DelayedTaskQueue;

public interface UpdateListener {
    void onError(int errorCode, String message);
    void onProgress(float progress);
    void onStateChanged(UpdateState state);
    DelayedTaskQueue.TaskHandle getSession();
}
