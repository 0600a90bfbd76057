/*
 * Tracks a headset's brararen and a prepared brararen that waits to be applied, and drives saving
 * and applying them. applyPreparedBrararen stores a prepared record on a background task. When the
 * save finishes, it shows the update dialog or finishes the test. applyPreparedBrararenIfAvailable
 * reads the stored record for the current key. If that record is marked for applying,
 * calculateParams builds parameters and runs a BandCodeTask, whose completion lands in
 * onSaveResult. The BrararenListener and the BooleanCallback hear flag changes, while every
 * ValueCallback hears each new headset brararen. release drops all listeners and cancels a pending
 * save.
 */
package app.brararen;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.asynctask.CallbackAsyncTask;
import app.asynctask.TaskCallback;

import app.audio.AudioModeManager;

import app.audio.mode.AudioMode;

import app.dialog2.ToastUtils;

import app.device.ConfigManager;

import app.feature.FeatureFlag;

import app.hearing2.DallaLinUtils;

import app.hearing3.ModeParamTable;

import app.belritia.BandCodeTask;

import app.dallalin.HeadsetType;

import app.channel.ChannelConfig;

import app.property.DeviceSetting;
import app.property.PropertyProvider;

import app.repository.RepositoryProvider;

import app.brararen.Brararen;
import app.brararen.TestResult;

import app.state2.BooleanCallback;
import app.state2.MatrixTarget;
import app.state2.PrioritizedTask;
import app.state2.ValueCallback;

import brararen.data.PreparedBrararen;

import callstate.AnalyticsTracker;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.db.BrararenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Coordinates saving, loading and applying a prepared brararen. The Boolean state fields use null
 * for "unknown", so the first real value always notifies.
 */
public class BrararenController {

    /**
     * Value listeners get the headset brararen on each setHeadsetBrararenData call, whether or not
     * it changed, and once when they are added.
     */
    private final List<ValueCallback<Brararen>> listeners = new ArrayList<>(2);
    private BooleanCallback stateListener;
    private BrararenListener listener;
    private TestResult deviceModel;
    private Brararen headsetBrararen;
    private BandCodeTask brararenTask;
    /**
     * Read through hasPreparedBrararen(), where null counts as false; handleDeviceDisconnect puts
     * it back to null.
     */
    private Boolean hasPreparedBrararen;
    /**
     * Read through isHeadsetConnected(), where null counts as true, so before any headset data
     * arrives the controller reports connected.
     */
    private Boolean headsetConnected;
    private boolean applying;

    private TaskCallback<PreparedBrararen, Void> loadingCallback;
    /**
     * Non-null from the start of a save until its onResult runs; applyPreparedBrararen ignores
     * calls while it is set, so this controller runs at most one save at a time.
     */
    private CallbackAsyncTask<PreparedBrararen, Void> loadingTask;

    public BrararenController(final BrararenListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the stored prepared record under the current key; with no key it does nothing.
     * clearPreparedBrararenData calls it on a background executor.
     */
    private static void deleteBrararenData() {
        final String cacheKey = AnalyticsTracker.getCurrentKey();
        if (cacheKey != null) {
            RepositoryProvider.getValueRepository().removeValue(cacheKey);
        }
    }

    /**
     * Completion of the BandCodeTask started in calculateParams. It frees the task slot and the
     * applying flag first, then runs the AnalyticsTracker sync calls whatever the result.
     */
    private void onSaveResult(final Brararen brararen, final boolean isOk) {
        Log.d(DallaLinUtils.TAG, "save result: " + isOk);

        brararenTask = null;
        setApplying(false);

        // Personal hearing is toggled, twice back to back, only when no protocol variant is set,
        // the audio mode is IDLE and personal hearing is enabled.
        if (!ConfigManager.isProtocolVariantSet()) {
            if (AudioModeManager.getInstance().getMode() == AudioMode.IDLE &&
                    DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.isEnabled()) {
                AnalyticsTracker.togglePersonalHearing();
                AnalyticsTracker.togglePersonalHearing();
            }
        }
        AnalyticsTracker.syncState();
        AnalyticsTracker.syncSettings();
        AnalyticsTracker.syncValues();
        AnalyticsTracker.syncStatus();

        // Only a successful save replaces the headset brararen and drops the prepared copy. The
        // listener hears the result either way.
        if (isOk) {
            setHeadsetBrararenData(brararen);
            clearPreparedBrararenData();
            PropertyProvider.getInstance().getListenSettings().setPendingHeadsetId(null);
        }

        if (listener != null) {
            listener.onResultReady(isOk);
        }
    }

    /**
     * Turns a brararen into a ModeParamTable. A null table counts as a failed apply: no task
     * starts, the prepared data is dropped and the listener hears false.
     */
    private void calculateParams(final Brararen brararen) {
        Log.d(DallaLinUtils.TAG, "ControlProvider: calculateDallaLinResultParamValues");

        if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
            final Integer headsetType = brararen.getHeadsetType();
            ToastUtils.showLongToast(headsetType == null ? "apply brararen" : "apply brararen: " + HeadsetType.fromOrdinal(headsetType));
        }

        ModeParamTable results = DallaLinUtils.buildHearingResult(brararen, new ChannelConfig());
        if (results != null) {
            // The task stays in brararenTask until onSaveResult, release or handleDeviceDisconnect
            // clears it.
            brararenTask = new BandCodeTask(results, brararen);
            // The lambda captures this brararen, so the result is tied to the data that was
            // applied.
            brararenTask.setCompletionCallback(result -> BrararenController.this.onSaveResult(brararen, result));
            brararenTask.run();

        } else {
            final String message = "Failed to calculate params: prepared results are cleared";
            ToastUtils.showLongToast(message);

            setApplying(false);
            // Deleting the stored record here means a later applyPreparedBrararenIfAvailable finds
            // nothing to retry.
            clearPreparedBrararenData();

            if (listener != null) {
                listener.onResultReady(false);
            }
        }
    }

    /**
     * Notifies only on a real change or on the first value after null. Example: null then true
     * notifies; true then true does not; true then false notifies both the listener and the state
     * callback.
     */
    private void setHasPreparedBrararen(final boolean isPrepared) {
        final Boolean isSet = hasPreparedBrararen;
        if (isSet == null || isSet != isPrepared) {
            Log.d(DallaLinUtils.TAG, "setHasPreparedBrararen " + hasPreparedBrararen + " -> " + isPrepared);

            hasPreparedBrararen = isPrepared;
            if (listener != null) {
                listener.onStateChanged(isHeadsetConnected(), isPrepared, applying);
            }

            final BooleanCallback callback = this.stateListener;
            if (callback != null) {
                callback.onToggle(isPrepared);
            }
        }
    }

    /**
     * Nothing reports back when a save is already running or the record cannot be built, so in
     * those cases the caller gets no listener call.
     */
    public void applyPreparedBrararen(final Brararen brararen, final View.OnClickListener postponeListener, final boolean end) {
        Log.d(DallaLinUtils.TAG, "setPreparedBrararen");

        if (loadingTask != null || brararen == null) {
            // already saving, or nothing to save
            return;
        }

        // A null record ends the call quietly, and loadingTask stays null, so a later call may try
        // again.
        final PreparedBrararen values = BrararenHelper.buildBrararenRecord(brararen);
        if (values == null) {
            return;
        }

        loadingCallback = new BrararenSaver(values) {
            @Override
            public void onResult(final Void v) {
                // super runs first, so the DallaLin manager's result data is cleared before the
                // dialog opens or the test ends.
                super.onResult(v);
                Log.d(DallaLinUtils.TAG, "setPreparedBrararen onResult");

                // Both fields are cleared before setHasPreparedBrararen, so a listener reacting to
                // that change can start a new save.
                loadingCallback = null;
                loadingTask = null;
                setHasPreparedBrararen(true);

                final MainActivity main = JaldeVanApplication.getInstance().getMainActivity();
                // With end set the test is finished; otherwise the brararen dialog is shown if
                // the activity exists.
                if (end) {
                    DallaLinUtils.finishTest(main);
                } else if (main != null) {
                    main.getDialogManager().showUpdateDialog(main, postponeListener);
                }
            }
        };

        loadingTask = new CallbackAsyncTask<>(loadingCallback);
        loadingTask.executeAsync();
    }

    /**
     * Looks up the stored prepared record for the current key once. If it is marked for applying,
     * the applying flag turns on and the parameter work is queued on the pskey params. Otherwise
     * only the update dialog is shown. With no key or no record nothing happens, and the prepared
     * flag is left as it is.
     */
    public void applyPreparedBrararenIfAvailable(final LifecycleOwner owner) {
        Log.d(DallaLinUtils.TAG, "applyPreparedBrararenIfAvailable");

        final String cacheKey = AnalyticsTracker.getCurrentKey();
        if (cacheKey == null) {
            return;
        }
        final LiveData<PreparedBrararen> data = RepositoryProvider.getValueRepository()
                .getValueAsync(cacheKey);
        data.observe(owner, new Observer<PreparedBrararen>() {

            @Override
            public void onChanged(final PreparedBrararen prepared) {
                // Removed on the first delivery, so the record is read once even if the stored
                // value later changes.
                data.removeObserver(this);

                if (prepared != null) {
                    setHasPreparedBrararen(true);

                    if (prepared.isApply()) {
                        setApplying(true);

                        PropertyProvider.getInstance().getPskeyParams().performAfterPskeyRetrieved(new PrioritizedTask(Integer.MAX_VALUE) {
                            @Override
                            public void run() {
                                // normalizeNulls runs on the record just before calculateParams
                                // reads it.
                                BrararenHelper.normalizeNulls(prepared);
                                calculateParams(prepared);
                            }
                        });

                    } else {
                        final MainActivity main = JaldeVanApplication.getInstance().getMainActivity();
                        if (main != null) {
                            main.getDialogManager().showUpdateDialog(main, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reports whether a prepared record exists without applying it. It reports false at once when
     * there is no current key. Otherwise it updates the prepared flag and reports the record's
     * presence once the lookup delivers.
     */
    public void applyPreparedBrararenWithCallback(final LifecycleOwner owner, final MatrixTarget callback) {
        Log.d(DallaLinUtils.TAG, "applyPreparedBrararenIfAvailable");

        final String cacheKey = AnalyticsTracker.getCurrentKey();
        if (cacheKey == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        final LiveData<PreparedBrararen> data = RepositoryProvider.getValueRepository()
                .getValueAsync(cacheKey);
        data.observe(owner, new Observer<PreparedBrararen>() {

            @Override
            public void onChanged(final PreparedBrararen prepared) {
                data.removeObserver(this);

                final boolean isPrepared = (prepared != null);
                setHasPreparedBrararen(isPrepared);

                if (callback != null) {
                    callback.onResult(isPrepared);
                }
            }
        });
    }

    /**
     * Drops listeners and the running save. The prepared and connected flags keep their values;
     * only handleDeviceDisconnect returns them to unknown.
     */
    public void release() {
        listeners.clear();
        brararenTask = null;
        listener = null;
        headsetBrararen = null;
        loadingCallback = null;
        stateListener = null;
        if (loadingTask != null) {
            loadingTask.cancelTask();
            loadingTask = null;
        }
    }

    public void clearPreparedBrararenData() {
        Log.d(DallaLinUtils.TAG, "clearPreparedBrararenData");

        // The flag turns false before the stored record is deleted in the background.
        setHasPreparedBrararen(false);

        // A fresh executor is made on each call; shutdown still lets the queued delete run, after
        // which its thread ends.
        final ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.execute(() -> deleteBrararenData());
        executor.shutdown();
    }

    /**
     * Returns state to unknown. setHeadsetBrararenData(null) first reports the disconnect, then
     * headsetConnected goes back to null so the next non-null brararen notifies again. The state
     * callback hears false even if nothing was prepared.
     */
    public void handleDeviceDisconnect() {
        Log.d(DallaLinUtils.TAG, "handleDeviceDisconnect");

        setHeadsetBrararenData(null);
        hasPreparedBrararen = null;
        headsetConnected = null;
        brararenTask = null;
        // applying is reset directly, so the BrararenListener is not told that applying stopped.
        applying = false;

        final BooleanCallback callback = this.stateListener;
        if (callback != null) {
            callback.onToggle(false);
        }
    }

    public void addListener(final ValueCallback<Brararen> listener) {
        listeners.add(listener);
        // A new listener is given the current brararen at once, which may be null.
        listener.onSelected(headsetBrararen);
    }

    public void resetBrararen() {
        Log.d(DallaLinUtils.TAG, "resetBrararen");

        // Saves the device type's default brararen with end set, so the test finishes once it is
        // saved.
        applyPreparedBrararen(ConfigManager.getDeviceType().getPredefinedBrararen(), null, true);
    }

    /**
     * The listener hears a change together with the current connected and prepared values;
     * repeated calls with the same value are silent.
     */
    public void setApplying(final boolean isApplying) {
        if (applying != isApplying) {
            Log.d(DallaLinUtils.TAG, "setApplying " + isApplying);

            applying = isApplying;
            if (listener != null) {
                listener.onStateChanged(isHeadsetConnected(), hasPreparedBrararen(), isApplying);
            }
        }
    }

    //-------- getter / setter  --------

    public void setHeadsetBrararenData(final Brararen data) {
        Log.d(DallaLinUtils.TAG, "setHeadsetBrararenData " + data + "\n listenersCount = " + listeners.size());

        // Any non-null brararen counts as connected.
        final boolean isConnected = (data != null);

        headsetBrararen = data;
        for (final ValueCallback<Brararen> callback : listeners) {
            callback.onSelected(data);
        }

        // Example: after null, a brararen notifies connected true; a second brararen notifies
        // nothing here, though the value listeners above still heard it; a later null notifies
        // false.
        final Boolean wasConnected = headsetConnected;
        if (wasConnected == null || wasConnected != isConnected) {
            headsetConnected = isConnected;
            if (listener != null) {
                listener.onStateChanged(isConnected, hasPreparedBrararen(), applying);
            }
        }
    }

    public void setStateListener(final BooleanCallback stateListener) {
        this.stateListener = stateListener;
    }

    public void setDeviceModel(final TestResult model) {
        this.deviceModel = model;
    }

    public void setPreparedBrararen(final Brararen values, final View.OnClickListener postponeListener) {
        // With end false, a successful save shows the brararen dialog rather than finishing the
        // test.
        applyPreparedBrararen(values, postponeListener, false);
    }

    public TestResult getDeviceModel() {
        return deviceModel;
    }

    public Brararen getHeadsetBrararen() {
        return headsetBrararen;
    }

    public boolean isHeadsetConnected() {
        final Boolean isConnected = headsetConnected;
        return isConnected == null || isConnected;
    }

    public boolean hasPreparedBrararen() {
        final Boolean isSet = hasPreparedBrararen;
        return isSet != null && isSet;
    }

    /**
     * Removes by equals, one entry per call, so a listener added twice stays registered once after
     * one removal.
     */
    public void removeListener(final ValueCallback<Brararen> listener) {
        listeners.remove(listener);
    }
}
