/*
 * Tracks unsaved DSP changes through three flags and a target, and while a change is marked it
 * listens for device notifications that may discard them. Marking a change sets a flag and
 * registers a packet listener on the GAIA provider. A device-state-changed event or a relevant
 * user action then either clears the tracking and reports a loss at once, or marks a loss as
 * pending until checkLossAfterBspRead reports it. A report shows an alert, at most one at a time,
 * and calls onDspValuesLost on every registered task. pause, or setDspValuesNotChanged when the
 * state was active, takes the listener off again.
 */
package app.dsp2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

import app.device.ConfigManager;
import app.dialog2.AlertDialogBuilder;
import app.gaia.GaiaProvider;
import app.gatt.EmptyPacketListener;
import app.hearing3.LayoutChangeListener;
import app.state.AbstractObservable;

import callstate.AnalyticsTracker;

import app.gaia.packet.GaiaPacket2;

import app.gaia.transport.GaiaRequest;

import app.feature.FeatureFlag;
import app.service.BleService;

import java.util.ArrayList;
import java.util.List;

public class DspChangeMonitor extends AbstractObservable {
    /**
     * The three change flags; computeEnabled is true while any of them is set.
     */
    private boolean soundFieldChanged;
    private boolean volumeLimitChanged;
    private boolean noiseReductionChanged;
    /**
     * Set when a notification arrives with a target but no flagged change; checkLossAfterBspRead
     * consumes it.
     */
    private boolean lossCheckPending;
    /**
     * Non-null while the loss alert is shown, so a second report does not stack another dialog;
     * reset in onAlertDismissed.
     */
    private AlertDialog alertDialog;
    /**
     * Guards against adding the packet listener twice or removing it when it was never added.
     */
    private boolean listenerRegistered;

    /**
     * Listeners told of each loss; being an ArrayList, a task added twice is called twice.
     */
    private final List<LayoutChangeListener> tasks = new ArrayList<>(1);
    private final EmptyPacketListener messageListener = new EmptyPacketListener() {
        @Override
        public void onPacketReceived(Message message, GaiaPacket2 packet, int commandId) {
            if (commandId == BleService.EVENT_NOTIFICATION) {
                GaiaRequest command = packet.getCommand();
                // Only device-state changes and user actions that AnalyticsTracker deems relevant
                // can discard changes; other notifications are ignored.
                if ((command == GaiaRequest.DEVICE_STATE_CHANGED)
                        || (command == GaiaRequest.USER_ACTION && AnalyticsTracker.isRelevantAction(packet.getPayload()))) {
                    // With a change flagged, a loss is reported either way. With the feature
                    // enabled and a target, only the flags are cleared and the listener stays
                    // registered; otherwise setDspValuesNotChanged also clears the target and the
                    // pending flag.
                    if (computeEnabled()) {
                        if (ConfigManager.isFeatureEnabled() && hasTarget()) {
                            AnalyticsTracker.onDspStateChanged();
                            resetDspChanges();
                        } else {
                            setDspValuesNotChanged();
                        }
                        notifyTasksChanged();
                    } else {
                        // With nothing flagged and no target the event is ignored; with a target
                        // and the feature enabled, the report waits for the next BSP read.
                        if (hasTarget()) {
                            if (ConfigManager.isFeatureEnabled()) {
                                setLossPending(true);
                                AnalyticsTracker.onDspStateChanged();
                            } else {
                                setDspValuesNotChanged();
                                notifyTasksChanged();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * The alert is tried first; when it is skipped, the tasks are still notified.
     */
    private void notifyTasksChanged() {
        showDspChangesAlert();
        for (LayoutChangeListener task : tasks) {
            task.onDspValuesLost();
        }
    }

    private void showDspChangesAlert() {
        if (FeatureFlag.DSP_SHOW_NOTIFICATION_ALERTS.isEnabled() && alertDialog == null) {
            Activity mainActivity = JaldeVanApplication.getInstance().getMainActivity();

            // Without a main activity no dialog is shown and alertDialog stays null, so a later
            // report can try again.
            if (mainActivity == null) {
                return;
            }

            alertDialog = new AlertDialogBuilder(mainActivity)
                    .setMessage(mainActivity.getString(R.string.dashboard_dsp_changes_loss_message))
                    .setOnDismissListener(this::onAlertDismissed)
                    .setEndButtonText(mainActivity.getString(R.string.ok))
                    .show();
        }
    }

    /**
     * Marks the volume-limit flag and passes the prior active state with true, so the packet
     * listener is registered if the state had been inactive.
     */
    public void refreshDspState() {
        boolean state = isActive();
        this.setVolumeLimitChanged(true);
        onActiveChanged(state, true);
    }

    @Override
    protected void onActiveChanged(boolean prevActive, boolean active) {
        super.onActiveChanged(prevActive, active);

        // Nothing happens when the state does not change; listenerRegistered keeps registration
        // single even so.
        if (prevActive != active) {
            // Device events are watched only while there are changes to lose.
            if (active) {
                if (!listenerRegistered) {
                    listenerRegistered = true;
                    GaiaProvider.getInstance().addListener(messageListener);
                }
            } else {
                pause();
            }
        }
    }

    /**
     * Stops watching device events until the state becomes active again.
     */
    public void pause() {
        if (listenerRegistered) {
            GaiaProvider.getInstance().removeListener(messageListener);
            listenerRegistered = false;
        }
    }

    /**
     * Reports the loss deferred by the packet listener, once; without the pending flag it does
     * nothing.
     */
    public void checkLossAfterBspRead() {
        if (lossCheckPending) {
            Log.d("DSP_LOSS", "checkLossAfterAppliedBspRead");
            setLossPending(false);
            notifyTasksChanged();
        }
    }

    private void resetDspChanges() {
        setNoiseReductionChanged(false);
        setSoundFieldChanged(false);
        setVolumeLimitChanged(false);
    }

    /**
     * Sets the noise-reduction flag, then registers the listener the same way refreshDspState
     * does.
     */
    public void markVolumeLimitChanged() {
        boolean state = isActive();
        this.setNoiseReductionChanged(true);
        onActiveChanged(state, true);
    }

    public void markSoundFieldChanged() {
        boolean state = isActive();
        this.setSoundFieldChanged(true);
        onActiveChanged(state, true);
    }

    public void setDspValuesNotChanged() {
        Log.d("DSP_LOSS", "setDspValuesNotChanged");
        // prev is taken before the reset; passing it with false unregisters the listener only if
        // the state had been active.
        boolean prev = isActive();
        resetDspChanges();
        assignTarget(null);
        setLossPending(false);
        onActiveChanged(prev, false);
    }

    private void onAlertDismissed(DialogInterface dialogInterface) {
        alertDialog = null;
    }

    private void setNoiseReductionChanged(boolean noiseReductionChanged) {
        this.noiseReductionChanged = noiseReductionChanged;
    }

    public void setVolumeLimitChanged(boolean volumeLimitChanged) {
        this.volumeLimitChanged = volumeLimitChanged;
    }

    @Override
    public void refresh() {
        Log.d("DSP_LOSS", "bsp: " + target + "; nr: " + noiseReductionChanged + "; sf: " + soundFieldChanged + "; vl: " + volumeLimitChanged);
    }

    /**
     * True when at least one flag is set; the target and the pending flag are not consulted.
     */
    @Override
    public boolean computeEnabled() {
        return noiseReductionChanged || soundFieldChanged || volumeLimitChanged;
    }

    public void addTask(LayoutChangeListener task) {
        tasks.add(task);
    }

    public void removeTask(LayoutChangeListener task) {
        tasks.remove(task);
    }

    public void setLossPending(boolean lossCheckPending) {
        this.lossCheckPending = lossCheckPending;
    }

    public void setSoundFieldChanged(boolean soundFieldChanged) {
        this.soundFieldChanged = soundFieldChanged;
    }
}
