/*
 * Base for update runners. It acts as its own UpdateListener and forwards error, progress and
 * state events to every registered listener. Subclasses implement startUpdate, handleError,
 * disconnect and clear, and fail ends a run by reporting and then disconnecting. State changes are
 * logged and forwarded only when the value actually changes.
 */
package app.update2;

import android.util.Log;

import app.common.OtaUpdateReporter;
import app.util.DelayedTaskQueue;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseUpdater implements UpdateListener {

    public static final String TAG = OtaUpdateReporter.TAG + "_INSTALL";

    protected File file;
    protected UpdateCallback callback;
    private UpdateState state;
    /**
     * Copy-on-write, so a listener may add or remove listeners during a dispatch; each loop walks
     * the snapshot taken when it began.
     */
    private final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();
    private boolean updating;

    public BaseUpdater(File file) {
        this.file = file;
    }

    @Override
    public void onError(int errorCode, String message) {
        for (UpdateListener listener : listeners) {
            listener.onError(errorCode, message);
        }
    }

    @Override
    public void onProgress(float progress) {
        for (UpdateListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onStateChanged(UpdateState state) {
        for (UpdateListener listener : listeners) {
            listener.onStateChanged(state);
        }
    }

    /**
     * handleError runs first so the failure is recorded and broadcast before disconnect tears the
     * run down.
     */
    public void fail(int errorCode, String error) {
        handleError(errorCode, error);
        disconnect();
    }

    /**
     * State starts null, so the first call always notifies and a repeated value is ignored.
     */
    protected void setState(final UpdateState newState) {
        if (state != newState) {
            Log.d(TAG, "setInstallState: " + state + " -> " + newState);
            state = newState;
            onStateChanged(state);
        }
    }

    /**
     * Logs the old and new flag and assigns it even when the value is unchanged.
     */
    protected void setUpdating(boolean updating) {
        Log.d(TAG, "setUpdating: " + this.updating + " -> " + updating);
        this.updating = updating;
    }

    /**
     * Delegates to UpdateHelper, which returns null, so an updater added as a listener offers no
     * session.
     */
    @Override
    public DelayedTaskQueue.TaskHandle getSession() {
        return UpdateHelper.getSession(this);
    }

    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public abstract void clear();

    protected abstract void disconnect();

    public UpdateState getState() {
        return state;
    }

    public abstract void handleError(int errorCode, String errorMessage);

    public boolean isUpdating() {
        return updating;
    }

    public void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public abstract void startUpdate(UpdateParams updateParams);
}
