/*
 * Runs a device upgrade. startUpdate sends the parameters and the file, and device notifications
 * then drive the step, the state and the progress reports. Delayed tasks on timeoutHandler guard
 * each phase. A start timeout fails at once. A transfer or install timeout first disconnects and
 * reconnects, then posts a final timeout that fails the run with code -8. disconnect hands
 * statusReporter to the callback and then calls clear, which unregisters the packet listener and
 * drops all pending tasks.
 */
package app.update2;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;

import app.common.UpdateResult;
import app.connection.DeviceController;
import app.dialog2.ToastUtils;
import app.error.ErrorInfo;
import app.feature.FeatureFlag;
import app.gatt.EmptyPacketListener;
import app.gatt.PacketListener;
import app.service.AppServices;
import app.util.DelayedTaskQueue;
import app.timer.RestoreTimer;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class UpgradeUpdater extends BaseUpdater {

    private final DeviceController connection = AppServices.get().getDeviceController();
    /**
     * Holds every pending timeout and retry task; clear empties it when the run ends.
     */
    private final DelayedTaskQueue timeoutHandler = new DelayedTaskQueue();
    /**
     * Also serves as the live flag: clear sets it to null, and each packet callback returns early
     * when it is null, so late packets are ignored.
     */
    private PacketListener gattListener;
    private long stepStartTime;
    /**
     * The last step number from the device; onDisconnected reconnects only while it is below 2.
     */
    private int updatePoint;
    /**
     * The result handed to the callback at the end; it is null after clear.
     */
    private UpdateResult statusReporter;
    /**
     * At most one extra reconnect is pending at a time; cancelRetryTimer cancels it and nulls the
     * field so another can be scheduled.
     */
    private RestoreTimer retryTimer;
    private UpdateParams params;

    public UpgradeUpdater(File file, final String version) {
        super(file);
        statusReporter = new UpdateResult();
        statusReporter.setFileName(version);
    }

    private void cancelRetryTimer() {
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    /**
     * Only logs. Each payload is cast to the type its case expects, so a payload of another type
     * throws ClassCastException.
     */
    @SuppressLint("SwitchIntDef")
    private void onGattMessage(int msg, Object info) {
        Log.d(TAG, "onReceiveGattMessage");
        switch (msg) {
            case 8:
                Log.d(TAG, "TRANSFER_FAILED");
                break;
            case 6:
                boolean rwcpSupported = (boolean) info;
                Log.d(TAG, "rwcpSupported = " + rwcpSupported);
                break;
            case 7:
                boolean isRWCPEnabled = (boolean) info;
                Log.d(TAG, "isRWCPEnabled = " + isRWCPEnabled);
                break;
            case 9:
                boolean mtuSupported = (boolean) info;
                Log.d(TAG, "mtuSupported = " + mtuSupported);
                break;
            case 10:
                int otaMTU = (int) info;
                Log.d(TAG, "mtu = " + otaMTU);
                break;
            default:
                break;
        }
    }

    private void onInstallSuccess() {
        Log.d(TAG, "handleInstallFinishSuccess");
        setState(UpdateState.COMPLETE);
        // Clearing the error code keeps clear from treating this run as a -8 timeout.
        statusReporter.setErrorCode(null);
    }

    private void onTimeOutError() {
        DeviceController connection = AppServices.get().getDeviceController();
        Log.d(TAG, "handleTimeOutError gaiaconnected = " + connection.isConnected());
        cancelRetryTimer();
        // -8 marks a timeout, and clear checks for it before calling clearAllDisconnected.
        handleError(-8, "Time out");
        // While still connected, a scan starts and disconnect follows 10000 ms later; otherwise
        // the run ends at once.
        if (AppServices.get().getDeviceController().isConnected()) {
            resetConnection();
            timeoutHandler.post(this::disconnect, TimeUnit.SECONDS.toMillis(10));
        } else {
            disconnect();
        }
    }

    private void onUpgradeMessage(final int message, final Object param) {
        StringBuilder trace = new StringBuilder()
                .append("Handle a message from BLE service: ")
                .append("UPGRADE_MESSAGE, ");
        switch (message) {
            case 3:
                trace.append("UPGRADE_ERROR");
                final ErrorInfo errorInfo = (ErrorInfo) param;
                stepStartTime = 0;
                final int errorCode = errorInfo.getCode();
                // error code 5 is not reported as a failure
                if (errorCode != 5) {
                    handleError(errorCode, errorInfo.getMessage());
                }
                break;
            case 2:
                int point = (int) param;
                // Records the time only on the first step 0 after a reset, so a repeated step 0
                // keeps the original start.
                if (point == 0 && stepStartTime == 0) {
                    stepStartTime = SystemClock.elapsedRealtime();
                }
                trace.append("UPGRADE_STEP_HAS_CHANGED");
                setUpdatePoint(point);
                break;
            case 1:
                trace.append("UPGRADE_REQUEST_CONFIRMATION");
                point = (int) param;
                // Every confirmation request is accepted automatically.
                connection.confirmUpgradeStep(point, true);
                break;
            case 4:
                trace.append("UPGRADE_UPLOAD_PROGRESS");
                // The device reports a percentage, so 42, for example, becomes 0.42 for listeners.
                float progress = ((Number) param).floatValue() * 0.01f;
                // Each progress event posts the stall handler again after transferRetryDelay.
                scheduleTransferRetry();
                onProgress(progress);
                break;
            case 0:
                trace.append("UPGRADE_FINISHED");
                stepStartTime = 0;
                // Marks the run COMPLETE without calling disconnect; message 5 is what calls it.
                onInstallSuccess();
                break;
            case 5:
                trace.append("UPGRADE_DISCONNECT");
                disconnect();
                break;
            default:
                break;
        }
        // progress updates are too frequent to log
        if (message != 4) {
            Log.d(TAG, trace.toString());
        }
    }

    private void onTransferTimeOut() {
        Log.d(TAG, "transfer TIME OUT");
        onTimeOutError();
    }

    /**
     * Drops and reopens the link, then posts the final transfer timeout after reconnectDelay.
     */
    private void onFileTransferProgressOut() {
        Log.d(TAG, "onFileTransferProgressOut->reconnect");
        AppServices.get().getDeviceController().disconnect();
        AppServices.get().getDeviceController().reconnect();
        timeoutHandler.post(this::onTransferTimeOut, params.getReconnectDelay());
    }

    /**
     * Static, so the timer's task keeps no reference to this updater.
     */
    private static void reconnectDevice() {
        AppServices.get().getDeviceController().reconnect();
    }

    private void onInstallTimeOut() {
        Log.d(TAG, "install TIME OUT");
        onTimeOutError();
    }

    private void onInstallTimeOutReconnect() {
        Log.d(TAG, "onInstallTimeOut->reconnect");
        AppServices.get().getDeviceController().disconnect();
        AppServices.get().getDeviceController().reconnect();
        // Schedules one extra reconnect 3000 ms later unless one is already pending; the final
        // install timeout follows after reconnectDelay.
        if (retryTimer == null) {
            retryTimer = new RestoreTimer();
            retryTimer.schedule(UpgradeUpdater::reconnectDevice, TimeUnit.SECONDS.toMillis(3));
        }
        timeoutHandler.post(this::onInstallTimeOut, params.getReconnectDelay());
    }

    private void onStartTimeOut() {
        Log.d(TAG, "startTimeOut");
        onTimeOutError();
    }

    private void setUpdatePoint(final int point) {
        Log.d(TAG, "setUpdatePoint " + point);
        updatePoint = point;
        // statusReporter is null after clear, so the step is recorded only while a run is active.
        if (statusReporter != null) {
            statusReporter.setUpdatePoint(String.valueOf(point));
        }
        // Step 0 maps to FILE_TRANSFER, step 1 to VALIDATION, and steps 2 to 4 to INSTALL. Only
        // step 2 also arms the install timeout, and any other value changes no state.
        switch (point) {
            case 2:
                startInstallTimeOut();
                setState(UpdateState.INSTALL);
                break;
            case 1:
                setState(UpdateState.VALIDATION);
                break;
            case 0:
                setState(UpdateState.FILE_TRANSFER);
                break;
            case 3:
                setState(UpdateState.INSTALL);
                break;
            case 4:
                setState(UpdateState.INSTALL);
                break;
            default:
                break;
        }
    }

    private void scheduleTransferRetry() {
        timeoutHandler.post(this::onFileTransferProgressOut, params.getTransferRetryDelay());
    }

    private void startInstallTimeOut() {
        Log.d(TAG, "startInstallTimeOut");
        // Drops any extra reconnect left from an earlier install timeout before arming the next
        // one.
        cancelRetryTimer();
        timeoutHandler.post(this::onInstallTimeOutReconnect, params.getInstallTimeout());
    }

    /**
     * If the listener has a session handle, the handle takes the queue's remaining time when that
     * time is non-zero and is then passed to timeoutHandler.restore. Listeners without a session,
     * such as other updaters, are only added.
     */
    @Override
    public void addListener(UpdateListener listener) {
        super.addListener(listener);
        DelayedTaskQueue.TaskHandle session = listener.getSession();
        if (session != null) {
            long time = timeoutHandler.getRemainingTime();
            if (time != 0) {
                session.setRemainingTime(time);
            }
            timeoutHandler.restore(session);
        }
    }

    @Override
    public void clear() {
        Log.d(TAG, "clear");
        // The callback is removed first, so a second disconnect finds it null and skips the result
        // report.
        setCallback(null);
        if (gattListener != null) {
            // Unregistering and nulling turns any packet still in flight into a no-op.
            JaldeVanApplication.getConnectionManager().removeListener(gattListener);
            gattListener = null;
        }
        clearListeners();
        // The controller is asked to connect again whatever the outcome.
        connection.connect();
        Integer errorCode = statusReporter != null ? statusReporter.getErrorCode() : null;
        // Only a run that ended with the -8 timeout code triggers clearAllDisconnected.
        if (errorCode != null && errorCode == -8) {
            Log.d(TAG, "disco full clear");
            AppServices.get().getDeviceController().clearAllDisconnected();
        }
        Log.d(TAG, "timeOut clear");
        timeoutHandler.clear();
        cancelRetryTimer();
        statusReporter = null;
    }

    @Override
    protected void disconnect() {
        Log.d(TAG, "disconnectUpdate");
        setUpdating(false);
        // The result is sent with clearLocalFile set before clear releases everything; with no
        // callback, only the clean-up runs.
        if (callback != null) {
            statusReporter.setClearLocalFile(true);
            callback.onUpdateFinished(statusReporter);
        }
        clear();
    }

    @Override
    public void handleError(int errorCode, String errorMessage) {
        Log.d(TAG, "handleError: " + errorCode + ", " + errorMessage);
        // FAIL is set before onError, so listeners already see the failed state when the error
        // arrives.
        setState(UpdateState.FAIL);
        onError(errorCode, errorMessage);
        statusReporter.setErrorCode(errorCode);
        statusReporter.setErrorMessage(errorMessage);
    }

    /**
     * start upgrade
     */
    @Override
    public void startUpdate(final UpdateParams updateParams) {
        Log.d(TAG, "startUpdate " + file.exists());
        // params must be set before any timeout is posted, because the handlers read their delays
        // from it.
        stepStartTime = 0;
        params = updateParams;
        setUpdating(true);
        // Registered at most once per run, because clear nulls the field.
        if (gattListener == null) {
            gattListener = createGattListener();
            JaldeVanApplication.getConnectionManager().addListener(gattListener);
        }
        if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
            ToastUtils.showLongToast("startUpdate: " + updateParams);
        }
        connection.sendCommand(updateParams);
        // The start timeout is posted before the file is sent.
        timeoutHandler.post(this::onStartTimeOut, params.getStartTimeout());
        connection.sendFile(file);
    }

    private PacketListener createGattListener() {
        return new EmptyPacketListener() {

            @Override
            public void onEvent(int message, Object payload) {
                if (gattListener == null) {
                    return;
                }
                onGattMessage(message, payload);
            }

            // A dropped link at any step re-arms the install timeout; before step 2, that is
            // during transfer or validation, the device is also reconnected at once.
            @Override
            public void onDisconnected() {
                if (gattListener == null) {
                    return;
                }
                Log.d(TAG, "onDisconnected");
                startInstallTimeOut();
                if (updatePoint < 2) {
                    Log.d(TAG, "reconnectToDevice");
                    AppServices.get().getDeviceController().reconnect();
                }
            }

            @Override
            public void onConnected() {
                if (gattListener == null) {
                    return;
                }
                Log.d(TAG, "onConnected");
            }

            @Override
            public void onNotify(int message, Object payload) {
                if (gattListener == null) {
                    return;
                }
                onUpgradeMessage(message, payload);
            }
        };
    }

    /**
     * onTimeOutError calls this before its delayed disconnect.
     */
    public void resetConnection() {
        connection.startScan();
    }
}
