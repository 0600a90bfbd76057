/*
 * Drives an over-the-air firmware update for a Bluetooth LE device: it asks a server whether a
 * newer image exists, places the image in the private file update.bin, then runs a battery check,
 * a preparation request and the install. checkForUpdates sends device and app parameters to the
 * REST API, and onFirmwareUpdateResponse turns the reply into an UpdateState. A completed download
 * (onDownloadComplete) or a copied asset (setLocalUpdateFromAsset) moves the state to
 * LOCAL_FILE_AVAILABLE. requestFirmwareUpdate leads to prepareInstall and then
 * startFirmwareInstall, and the first two return early while their own task or an install is
 * outstanding. Every state change goes through setUpdateState, which notifies the UpdateCallback
 * listeners, while the UpdateScreen listeners follow the preparation steps.
 */
package app.protocol;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.rest.RestApiProvider;
import com.jaldevan.application.rest.model.UpdateResponseModel;
import com.jaldevan.application.rest.model.log.UpdateStageDetailsModel;
import com.jaldevan.application.rest.tool.RestApiException;
import com.jaldevan.application.tool.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.feature.FeatureFlag;

import app.common.OtaUpdateReporter;
import app.common.ParamsProvider;
import app.common.UpdatePreventReason;
import app.common.UpdateResult;
import app.common.UpdateScreen;
import app.common.UpdateCallback;

import app.dialog2.ToastUtils;

import app.gaia.GaiaProvider;

import app.gatt.RequestTask;

import app.moduleinfo.DeviceInfo;

import app.prefs.AppPreferences;

import app.property.PropertyProvider;

import app.state2.ValueListener;

import app.update2.BaseUpdater;
import app.update2.UpdateListener;
import app.update2.UpdateParams;
import app.update2.UpgradeUpdater;

import app.voice.language.VoiceLanguage;

import callstate.AnalyticsTracker;

import download.AssetCopyTask;
import download.BaseDownloadTask;
import download.DownloadListener;
import download.HttpDownloadTask;

import errors.UpdateError;

import app.language.LanguageManager;

import app.gaia.packet.GaiaPacket2;

public class UpdateController implements DownloadListener, app.update2.UpdateCallback {

    /**
     * Copy-on-write lists let a listener add or remove itself from inside a callback without
     * breaking the loop that is notifying it.
     */
    private final List<UpdateCallback> stateListeners = new CopyOnWriteArrayList<>();
    private final List<UpdateScreen> preparationListeners = new CopyOnWriteArrayList<>();

    /**
     * Describes the server-offered image, set by onFirmwareUpdateResponse; null when the update
     * comes from an asset or an already-present local file, or after resetUpdateState.
     */
    private UpdateInfoHolder updateInfo;
    private UpdateState state = UpdateState.DEFAULT;

    /**
     * Non-null from startFirmwareInstall until the result arrives or the install is aborted or
     * cancelled; while set, new update requests and update checks are turned away.
     */
    private BaseUpdater installTask;
    private BaseDownloadTask downloadTask;

    /**
     * Each pending request field is non-null only while that request is outstanding, and serves as
     * the re-entry guard for its step.
     */
    private RequestTask batteryCheckTask;
    private RequestTask prepareTask;

    private ValueListener progressListener;

    public void setLocalUpdateFromAsset(String name) {
        // Deletes any previous update.bin and session info first, so a failed copy cannot leave an
        // older image looking current.
        clearUpdateData();
        try (InputStream input = JaldeVanApplication.getInstance().getAssets().open(name);
             FileOutputStream output = JaldeVanApplication.getInstance().openFileOutput("update.bin", Context.MODE_PRIVATE)
        ) {
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            for (int length; (length = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, length);
            }
        } catch (Exception e) {
            Log.e(OtaUpdateReporter.TAG, "setLocalUpdateFile fail: " + e);
            // Removes a partly written file so the existence check below falls back to DEFAULT.
            deleteLocalUpdateFile();
        }

        // Runs after try-with-resources has closed both streams, so a file that exists here is
        // fully written.
        File file = new File(JaldeVanApplication.getInstance().getFilesDir(), "update.bin");
        Log.d(OtaUpdateReporter.TAG, "setLocalUpdateFile: " + file.exists());
        if (file.exists()) {
            OtaUpdateReporter.setSessionInfo("update.bin", name);
            setUpdateState(UpdateState.LOCAL_FILE_AVAILABLE);
        } else {
            setUpdateState(UpdateState.DEFAULT);
        }
    }


    public void checkUpdatesIfDue() {
        if (!FeatureFlag.UPDATE_AUTO_CHECK.isEnabled()) {
            return;
        }

        // A stored value of 0 means no check has been recorded yet; the first call only records
        // the current time and does not query the server.
        long checkTime = AppPreferences.getInstance().getUpdateCheckTime();

        if (checkTime == 0) {
            Log.d(OtaUpdateReporter.TAG, "checkUpdates 0");
            AppPreferences.getInstance().setUpdateCheckTime(System.currentTimeMillis());
        } else {
            long offset = System.currentTimeMillis() - checkTime;
            Log.d(OtaUpdateReporter.TAG, "checkUpdates " + checkTime + "; offset (hours) = " + TimeUnit.MILLISECONDS.toHours(offset));
            // Example: with a 24-hour interval and a last check 30 hours ago, the offset exceeds
            // 24 h and a check runs; an existing update.bin forces a check regardless of the
            // interval.
            if (offset > TimeUnit.HOURS.toMillis(FeatureFlag.UPDATE_CHECK_INTERVAL_HOURS.getValue()) || getLocalUpdateFile() != null) {
                checkForUpdates(false, null);
            }
        }
    }

    public void checkUpdateInstantly(ParamsProvider paramsProvider) {
        Log.d(OtaUpdateReporter.TAG, "checkUpdateInstantly");
        checkForUpdates(true, paramsProvider);
    }

    @Override
    public void onDownloadComplete(File file, DownloadRequest info) {
        Log.d(OtaUpdateReporter.TAG, "UpdateController onDownloadResult " + (file != null ? file.getName() : "null"));

        // A null file means the download failed; the state drops back to DEFAULT and the user sees
        // a toast.
        if (file != null) {
            OtaUpdateReporter.setSessionInfo(info.getFileName(), info.getReleaseNotes());
            setUpdateState(UpdateState.LOCAL_FILE_AVAILABLE);
        } else {
            setUpdateState(UpdateState.DEFAULT);
            ToastUtils.showLongToast(JaldeVanApplication.getAppResources().getString(R.string.update_download_file_fail));
        }

        UpdateStageDetailsModel details = new UpdateStageDetailsModel();
        details.setFileName(info.getFileName());
        // Reports stage 1 (download) with its success flag, using info even when the download
        // failed.
        OtaUpdateReporter.sendUpdateStage(1, file != null, details);
        // Clearing the task lets downloadUpdateFile and checkForUpdates, both of which refuse
        // while it is set, run again.
        downloadTask = null;
    }

    @Override
    public void onUpdateFinished(UpdateResult result) {
        Log.d(OtaUpdateReporter.TAG, "onInstallFinish: " + result);
        // Cleared before the listeners run, so isInstalling already reports false inside their
        // callbacks.
        installTask = null;

        if (result.isClearLocalFile()) {
            clearUpdateData();
        }

        for (UpdateCallback listener : stateListeners) {
            listener.onResultReceived(result);
        }

        // Listeners get the result first and only then the transition to DEFAULT, which also
        // discards updateInfo.
        resetUpdateState();
        // Reconnects the last known device after the install; nothing happens if no device is
        // known.
        BluetoothDevice lastDevice = JaldeVanApplication.getConnectionManager().getBluetoothDevice();
        if (lastDevice != null) {
            JaldeVanApplication.getDeviceStore().connectSystem(lastDevice, null);
        }
    }

    @Override
    public void onProgress(int value) {
        Log.d(OtaUpdateReporter.TAG, "onUpdate (download progress) " + value);
        // Only one progress listener exists; setProgressListener replaces it.
        if (progressListener != null) {
            progressListener.onValueChanged(value);
        }
    }

    public app.update2.UpdateState getInstallStatus() {
        // Returns null when no install is running.
        return installTask == null ? null : installTask.getState();
    }

    private void handlePreventedUpdate(UpdatePreventReason reason, UpdateState state) {
        Log.e(OtaUpdateReporter.TAG, "handleUpdatePreventedError: " + reason);
        for (UpdateScreen listener : preparationListeners) {
            listener.onPrevented(reason);
        }

        // The toast appears only when a feature flag enables it or the reason is a disconnect
        // risk; other reasons reach only the preparation listeners.
        if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled() || reason.isDisconnectRisk()) {
            ToastUtils.showLongToast(reason.getMessage(JaldeVanApplication.getAppResources()));
        }
        // A missing file sends the flow back to DEFAULT, because there is nothing left to install;
        // any other reason restores the state the caller supplies.
        setUpdateState(reason == UpdatePreventReason.NO_UPDATE_FILE ? UpdateState.DEFAULT : state);
    }

    /**
     * Step 2
     */
    private void startFirmwareInstall(UpdateParams params, File file) {
        Log.d(OtaUpdateReporter.TAG, "startFirmwareUpdate");

        // Reports stage 2 (install start) before the updater is built.
        OtaUpdateReporter.sendUpdateStage(2, true, null);
        // Without updateInfo (asset or previously downloaded file) the updater receives a null
        // file name.
        installTask = new UpgradeUpdater(file, updateInfo != null ? updateInfo.getFileName() : null);
        // Registers this controller so the updater's completion ends up in onUpdateFinished.
        installTask.setCallback(this);
        installTask.startUpdate(params);
        setUpdateState(UpdateState.UPDATING);
    }

    public void removeInstallObserver(UpdateListener component) {
        if (installTask != null) {
            installTask.removeListener(component);
        }
    }

    /**
     * Step 0
     */
    public void requestFirmwareUpdate(UpdateParams params) {
        Log.d(OtaUpdateReporter.TAG, "requestFirmwareUpdate");
        // Returns silently if an install is running or a battery check is already pending.
        if (installTask != null || batteryCheckTask != null) {
            return;
        }

        batteryCheckTask = new RequestTask(770) {
            @Override
            protected void onStart() {
                setUpdateState(UpdateState.PREPARING);
                for (UpdateScreen listener : preparationListeners) {
                    listener.onBatteryLevelRequest();
                }
                AnalyticsTracker.requestBatteryLevel();
            }

            @Override
            protected void onRequestCancelled() {
                batteryCheckTask = null;
                // A cancelled battery request is reported as BATTERY_DISCONNECT, and the state
                // returns to the one given by params.getConfig().
                handlePreventedUpdate(UpdatePreventReason.BATTERY_DISCONNECT, params.getConfig());
            }

            @Override
            protected void onResponse(GaiaPacket2 response) {
                // Cleared first, so a new request can start even when this response blocks the
                // update.
                batteryCheckTask = null;
                if (AnalyticsTracker.isSuccess(response)) {
                    float percentage = Utils.normalizeBatteryVoltage(Utils.parseFloatFromBytes(response.getPayload()));

                    // The normalized reading is scaled by 100 before the comparison; for example,
                    // 0.42 becomes 42, which passes a threshold of 30 and fails a threshold of 50.
                    if (percentage * 100.0F >= FeatureFlag.UPDATE_BATTERY_LVL_THRESHOLD.getValue()) {
                        if (installTask != null) {
                            // An install may have started while the battery check was pending, so
                            // it is checked again here.
                            handlePreventedUpdate(UpdatePreventReason.DUPLICATE_TASK, params.getConfig());
                        } else {
                            prepareInstall(params);
                        }
                    } else {
                        handlePreventedUpdate(UpdatePreventReason.BATTERY_LOW, params.getConfig());
                    }
                } else {
                    handlePreventedUpdate(UpdatePreventReason.BATTERY_FAIL, params.getConfig());
                }
            }
        };
    }

    /**
     * Step 1
     */
    private void prepareInstall(UpdateParams params) {
        // Same re-entry guard as requestFirmwareUpdate, but keyed on the preparation request.
        if (installTask != null || prepareTask != null) {
            return;
        }

        prepareTask = new RequestTask(2171) {
            @Override
            protected void onStart() {
                setUpdateState(UpdateState.PREPARING);
                for (UpdateScreen listener : preparationListeners) {
                    listener.onFlashFormatRequest();
                }
                AnalyticsTracker.requestFormatFlash();
            }

            @Override
            protected void onRequestCancelled() {
                prepareTask = null;
                handlePreventedUpdate(UpdatePreventReason.FORMAT_FLASH_DISCONNECT, params.getConfig());
            }

            @Override
            protected void onResponse(GaiaPacket2 response) {
                prepareTask = null;
                // The response payload is not inspected; any response moves on, unless an install
                // has started in the meantime.
                if (installTask != null) {
                    handlePreventedUpdate(UpdatePreventReason.DUPLICATE_TASK, params.getConfig());
                    return;
                }

                // Listeners are told the update is allowed before the file check, so a missing
                // file follows onUpdateAllowed with onPrevented.
                for (UpdateScreen listener : preparationListeners) {
                    listener.onUpdateAllowed();
                }

                File file = getLocalUpdateFile();

                if (file == null) {
                    handlePreventedUpdate(UpdatePreventReason.NO_UPDATE_FILE, params.getConfig());
                    return;
                }

                // Order matters to the screens: onBeforeUpdateStart, then the install starts and
                // the state becomes UPDATING, then onUpdateStarted.
                for (UpdateScreen listener : preparationListeners) {
                    listener.onBeforeUpdateStart();
                }
                startFirmwareInstall(params, file);
                for (UpdateScreen listener : preparationListeners) {
                    listener.onUpdateStarted();
                }
            }
        };
    }

    public void abortInstall() {
        // Cancels any running download as well, so aborting stops both download and install.
        cancelDownloadTask();
        if (installTask != null) {
            // The failure code and message depend on whether the session manager is enabled;
            // either way the updater is told to fail and the reference is dropped.
            if (JaldeVanApplication.getSessionManager().isEnabled()) {
                installTask.fail(0, UpdateError.ERROR_UNKNOWN.getMessage());
            } else {
                installTask.fail(-3, JaldeVanApplication.getAppResources().getString(R.string.update_error_message_bluetooth_disabled));
            }
            installTask = null;
        }
    }

    public void downloadUpdateFile() {
        Log.d(OtaUpdateReporter.TAG, "downloadUpdateFile: " + updateInfo);
        if (updateInfo != null) {
            Log.d(OtaUpdateReporter.TAG, "downloadUpdateFile: " + (downloadTask == null ? "task is null" : "task is already running"));
            // Only one download runs at a time; a second call while one is active does nothing.
            if (downloadTask != null) {
                return;
            }
            if (!Utils.isConnected()) {
                Log.d(OtaUpdateReporter.TAG, "network is not connected");
                ToastUtils.showUpdateCheckError();
                return;
            }

            // With the dummy-file flag on, the image is copied from bundled assets instead of
            // fetched over HTTP, and both write to update.bin.
            downloadTask = FeatureFlag.UPDATE_DUMMY_FILE.isEnabled() ? new AssetCopyTask(this, updateInfo) : new HttpDownloadTask(this, updateInfo);
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, updateInfo.getUrl(), "update.bin");
            setUpdateState(UpdateState.DOWNLOADING);
        } else {
            // Without server info there is nothing to download, so the state falls back to
            // DEFAULT.
            setUpdateState(UpdateState.DEFAULT);
        }
    }

    public void resetUpdateState() {
        // Dropping updateInfo makes getUpdateNotes fall back to the notes stored in preferences.
        updateInfo = null;
        setUpdateState(UpdateState.DEFAULT);
    }

    /**
     * Removes the file and session info but leaves the state as it is; callers change the state
     * separately.
     */
    public void clearUpdateData() {
        deleteLocalUpdateFile();
        OtaUpdateReporter.resetSessionInfo();
    }

    public boolean isInstalling() {
        // A leftover updater that is not updating does not count as installing.
        return installTask != null && installTask.isUpdating();
    }

    public UpdateState getUpdateState() {
        return state;
    }

    public String getUpdateNotes() {
        return updateInfo == null ? AppPreferences.getInstance().getUpdateNotes() : updateInfo.getReleaseNotes();
    }

    public void removeStateListener(UpdateCallback listener) {
        stateListeners.remove(listener);
    }

    public void addStateListener(UpdateCallback listener) {
        stateListeners.add(listener);
    }

    public void addPreparationListener(UpdateScreen listener) {
        preparationListeners.add(listener);
    }

    public void removePreparationListener(UpdateScreen listener) {
        preparationListeners.remove(listener);
    }

    public void setProgressListener(ValueListener listener) {
        this.progressListener = listener;
    }

    public void reset() {
        Log.d(OtaUpdateReporter.TAG, "clear");

        // Listeners are removed before the tasks are torn down, so any callbacks fired during
        // teardown find no one registered; the state field itself is left as it is.
        stateListeners.clear();
        preparationListeners.clear();

        cancelDownloadTask();
        cancelInstallTask();

        if (batteryCheckTask != null) {
            // Pending requests are ended through onDisconnected rather than being dropped
            // silently.
            batteryCheckTask.onDisconnected();
            batteryCheckTask = null;
        }
        if (prepareTask != null) {
            prepareTask.onDisconnected();
            prepareTask = null;
        }
    }

    private void cancelInstallTask() {
        Log.d(OtaUpdateReporter.TAG, "cancelInstallTask");
        if (installTask != null) {
            // Unlike abortInstall, this clears the updater instead of failing it.
            installTask.clear();
            installTask = null;
        }
    }

    private void cancelDownloadTask() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
    }

    private void setUpdateState(UpdateState state) {
        // Repeated requests for the current state are ignored, so listeners see only real
        // transitions, with the previous state passed along.
        if (this.state != state) {
            Log.d(OtaUpdateReporter.TAG, "setUpdateState: " + this.state + " -> " + state);
            UpdateState previous = this.state;
            this.state = state;
            for (UpdateCallback listener : stateListeners) {
                listener.onStateChanged(previous, this.state);
            }
        }
    }

    private void deleteLocalUpdateFile() {
        // delete returns false when no file exists; the result is only logged.
        boolean success = new File(JaldeVanApplication.getInstance().getFilesDir(), "update.bin").delete();
        Log.d(OtaUpdateReporter.TAG, "clearPrefsLocalUpdateFile: " + success);
    }

    private File getLocalUpdateFile() {
        File file = new File(JaldeVanApplication.getInstance().getFilesDir(), "update.bin");
        // Callers treat null as "no image available", not as an error.
        return file.exists() ? file : null;
    }

    public void addInstallObserver(UpdateListener listener) {
        // A no-op when no install is running, and each install creates a new updater, so observers
        // must register again for every install.
        if (installTask != null) {
            installTask.addListener(listener);
        }
    }

    private void onFirmwareUpdateResponse(String fwVersion, boolean manual, UpdateResponseModel response, RestApiException error) {
        Log.d(OtaUpdateReporter.TAG, "getFirmwareUpdate:" + response + "\nfailure = " + error);

        if (FeatureFlag.UPDATE_DUMMY_FILE.isEnabled()) {
            // pick a random bundled upgrade file instead of asking the server
            VoiceLanguage picker[] = VoiceLanguage.values();
            // Each dummy check picks a language variant at random, so repeated checks can offer
            // different bundled files.
            VoiceLanguage variant = picker[new Random().nextInt(picker.length)];
            String fileName = variant.getUpgradeFileName();
            // In dummy mode the URL and the file name are both the asset file name, which
            // AssetCopyTask receives through updateInfo.
            updateInfo = new UpdateInfoHolder(fileName, fileName, "Dummy upgrade: " + variant);

            // Returns before resetUpdateState, so the dummy info survives.
            setUpdateState(UpdateState.AVAILABLE_TO_DOWNLOAD);
            return;
        }

        if (response != null) {
            // Any server reply, including one without a file, counts as a completed check for the
            // interval in checkUpdatesIfDue.
            AppPreferences.getInstance().setUpdateCheckTime(System.currentTimeMillis());
            String fileLink = response.getFileUpdateUrl();
            if (fileLink != null) {
                // Takes the text after the last slash; for "a/b/v2.bin" this gives "v2.bin", and a
                // link with no slash is used whole because lastIndexOf returns -1.
                String fileNameFromServer = fileLink.substring(fileLink.lastIndexOf("/") + 1);
                String localFileVersion = AppPreferences.getInstance().getUpdateFileName();

                Log.d(OtaUpdateReporter.TAG, "check updates:\ninstalled = " + fwVersion + "\nlatestFileName = " + fileNameFromServer + "\nlocalFileVersion = " + localFileVersion);

                // If the stored file name matches the server's and update.bin exists, the download
                // is skipped; updateInfo is left untouched in this case.
                if (localFileVersion != null && localFileVersion.equals(fileNameFromServer) && getLocalUpdateFile() != null) {
                    Log.d(OtaUpdateReporter.TAG, "local update file already exists: perform update from it");
                    setUpdateState(UpdateState.LOCAL_FILE_AVAILABLE);
                    return;
                }

                updateInfo = new UpdateInfoHolder(fileLink, fileNameFromServer, response.getNotes());
                setUpdateState(UpdateState.AVAILABLE_TO_DOWNLOAD);
                return;
            }
        } else if (manual && error != null) {
            Log.d(OtaUpdateReporter.TAG, "rest fail = " + error);

            if (!Utils.isConnected()) {
                ToastUtils.showUpdateCheckError();
            } else {
                AppPreferences.getInstance().setUpdateCheckTime(System.currentTimeMillis());
                deleteLocalUpdateFile();
            }
        } else {
            // Reached by automatic checks without a response; the time is still stamped and any
            // local file deleted.
            AppPreferences.getInstance().setUpdateCheckTime(System.currentTimeMillis());
            deleteLocalUpdateFile();
        }

        // Every path that did not return above, including a reply whose file link is null, ends in
        // DEFAULT with no server info.
        resetUpdateState();
    }

    private void checkForUpdates(boolean manual, ParamsProvider paramsProvider) {
        // The guards run in order: no check while installing or downloading, only on BLE
        // connections, and only once a firmware version is known.
        if (isInstalling()) {
            Log.d(OtaUpdateReporter.TAG, "don't check updates during the install process");
            return;
        }
        if (downloadTask != null) {
            Log.d(OtaUpdateReporter.TAG, "don't check updates during active download process");
            return;
        }
        if (!GaiaProvider.getInstance().isLowEnergy()) {
            Log.d(OtaUpdateReporter.TAG, "update feature is available for ble devices only");
            return;
        }

        String fwVersion = OtaUpdateReporter.getFirmwareVersion();

        if (fwVersion == null) {
            Log.d(OtaUpdateReporter.TAG, "check updates was called in wrong time");
            return;
        }

        // Only manual checks react to a missing network; an automatic check goes on and lets the
        // REST call fail.
        if (manual && !Utils.isConnected()) {
            Log.d(OtaUpdateReporter.TAG, "network is not available -> return");
            resetUpdateState();
            ToastUtils.showUpdateCheckError();
            return;
        }

        DeviceInfo appVersions = PropertyProvider.getInstance().getAppVersion();

        Locale locale = LanguageManager.getLocale();
        String lang = LanguageManager.getLanguageCode(JaldeVanApplication.getInstance());
        // LinkedHashMap keeps the parameters in insertion order.
        Map<String, Object> params = new LinkedHashMap<>();

        params.put("fw", fwVersion);

        if (appVersions != null) {
            params.put("ver", appVersions.getBootloaderVersion());
        }

        String serialNumber = JaldeVanApplication.getDataHub().getConnectedDeviceSerial();
        if (serialNumber != null) {
            params.put("serial", serialNumber);
        }

        params.put("app", "3.3.5");
        params.put("app_code", 450);
        params.put("os", "android");
        params.put("sver", Build.VERSION.RELEASE);
        params.put("vendor", Build.MANUFACTURER);
        params.put("phone", Utils.getDeviceName());
        params.put("lang", lang);
        params.put("region", locale.getDisplayCountry());

        if (FeatureFlag.UPDATE_DEV_PARAM.isEnabled()) {
            params.put("dev", 1);
        }

        // The provider runs after the defaults are filled in, so it can add keys or overwrite
        // them.
        if (paramsProvider != null) {
            paramsProvider.putParams(params);
        }

        Log.d(OtaUpdateReporter.TAG, "getFirmwareUpdate call");

        // The callback captures fwVersion and manual from this call, so the response is handled
        // with the values in force when the request was made.
        RestApiProvider.getFirmwareUpdate(params, (response, error) -> onFirmwareUpdateResponse(fwVersion, manual, response, error));
    }

}
