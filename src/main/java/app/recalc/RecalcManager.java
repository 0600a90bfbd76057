/*
 * Registers two ConditionObserver listeners on PropertyProvider settings. When one triggers for a
 * headset that has not been seen yet, the manager applies a prepared brararen, schedules a hearing
 * params recalculation or powers the headset off. initObservers registers each observer at most
 * once and resumes any pending headset; clearObservers removes both and resets the pause and
 * recalc flags. A recalculation waits for the pskey params, builds a ModeParamTable from the
 * current brararen, runs it as a CodeTask and then always resets the MDRP flag and requests the
 * pskey params again. updatePaused, recalcAfterUpdate and pendingHeadsetId are shared with the
 * inner observers.
 */
package app.recalc;

import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.activity.MainActivity;

import app.brararen.Brararen;
import app.dialog2.ToastUtils;
import app.device.ConfigManager;
import app.feature.FeatureFlag;
import app.hearing2.DallaLinUtils;
import app.hearing3.ModeParamTable;
import app.belritia.CodeTask;
import app.channel.ChannelConfig;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state2.PrioritizedTask;
import app.state2.ValueListener;
import callstate.AnalyticsTracker;

/**
 * Watches the MDRP flag and the hearing code version. pendingHeadsetId marks the headset that
 * triggered handling. It is cleared when a recalculation finishes or fails, or when a prepared
 * brararen takes precedence.
 */
public class RecalcManager {

    /**
     * Shared by the manager's logs and the observers' log(), which prefix their own tag.
     */
    private static final String TAG = "MDRP_RECALC";

    /**
     * When no prepared brararen exists, true schedules a recalculation and false powers the
     * headset off.
     */
    private boolean recalcAfterUpdate;
    /**
     * While true, a met condition is ignored before any pending headset is recorded.
     */
    private boolean updatePaused;

    /**
     * Non-null exactly while registered; the register and clear methods test it so a listener is
     * never added twice or removed twice.
     */
    private ValueListener mdrpFlagObserver;
    private ValueListener codeVersionObserver;
    /**
     * Non-null while a CodeTask runs, so a second scheduled recalculation returns early;
     * onRecalcFinished clears it.
     */
    private CodeTask recalcTask;
    private String pendingHeadsetId;

    /**
     * Resumes a trigger that was recorded but not finished. For example, pending "A" with current
     * headset "A" and a live activity checks for a prepared brararen again, while pending "A" with
     * current headset "B" does nothing and keeps "A".
     */
    private void checkPendingRecalculation() {
        Log.d(TAG, "checkPendingRecalculationTask: " + pendingHeadsetId);
        if (pendingHeadsetId == null) {
            return;
        }

        String headsetId = AnalyticsTracker.getHeadsetId();
        // Calling equals on the pending id means a null current headset id just returns.
        if (!pendingHeadsetId.equals(headsetId)) {
            return;
        }

        final MainActivity activity = JaldeVanApplication.getInstance().getMainActivity();
        if (activity == null) {
            return;
        }
        // A prepared brararen wins over recalculation and clears the pending headset.
        activity.getBrararenController().applyPreparedBrararenWithCallback(activity, hasPreparedBrararen -> {
            onPreparedBrararenChecked(hasPreparedBrararen);
        });
    }

    /**
     * Package-private so that an observer's onDisabled can drop its own registration; a second
     * call does nothing.
     */
    final void clearMdrpObserver() {
        Log.d(TAG, "clearMdrpRecalculationObserver " + mdrpFlagObserver);
        if (mdrpFlagObserver != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.MDRP_RECALCULATION_FLAG, mdrpFlagObserver);
            mdrpFlagObserver = null;
        }
    }

    final void clearCodeVersionObserver() {
        Log.d(TAG, "clearCodeVersionObserver " + codeVersionObserver);
        if (codeVersionObserver != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.HEARING_CODE_VERSION, codeVersionObserver);
            codeVersionObserver = null;
        }
    }

    private void registerMdrpObserver() {
        if (mdrpFlagObserver == null) {
            mdrpFlagObserver = new MdrpFlagObserver(this, "MDRP_FLAG");
            PropertyProvider.getInstance().addListener(DeviceSetting.MDRP_RECALCULATION_FLAG, mdrpFlagObserver);
        }
    }

    private void registerCodeVersionObserver() {
        if (codeVersionObserver == null) {
            codeVersionObserver = new CodeVersionObserver(this, "C_CODE_VERSION");
            PropertyProvider.getInstance().addListener(DeviceSetting.HEARING_CODE_VERSION, codeVersionObserver);
        }
    }

    /**
     * Same outcome as the prepared-brararen branch inside ConditionObserver, minus the reset and
     * power-off paths.
     */
    private void onPreparedBrararenChecked(boolean hasPreparedBrararen) {
        Log.d(TAG, "checkPendingRecalculationTask: hasPreparedBrararen = " + hasPreparedBrararen);
        if (hasPreparedBrararen) {
            setPendingHeadsetId(null);
            if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                ToastUtils.showLongToast("Don't recalculate because prepared brararen is being applied");
            }
        } else {
            scheduleRecalculation();
        }
    }

    /**
     * Both outcomes clear the pending headset, reset the flag and drop the task before branching,
     * so a later trigger can start a new recalculation.
     */
    private void onRecalcFinished(boolean success) {
        Log.d(TAG, "save result: " + success);

        setPendingHeadsetId(null);
        DeviceSetting.MDRP_RECALCULATION_FLAG.resetToDefault();
        recalcTask = null;
        PropertyProvider.getInstance().requestPskeyParams();

        if (success) {
            MainActivity activity = JaldeVanApplication.getInstance().getMainActivity();
            if (activity != null) {
                activity.getDialogManager().showSaveSuccessDialog(activity);
            }
        } else {
            if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                ToastUtils.showLongToast("hearing params recalculation failed");
            }
        }

    }

    /**
     * Deferred until the pskey params are retrieved, wrapped as a PrioritizedTask with priority 0.
     */
    private void scheduleRecalculation() {
        PropertyProvider.getInstance().getPskeyParams().performAfterPskeyRetrieved(new PrioritizedTask(0) {
            @Override
            public void run() {
                performParamsRecalculation();
            }
        });
    }

    private void performParamsRecalculation() {
        Log.d(TAG, "performParamsRecalculation");
        if (recalcTask != null) {
            Log.d(TAG, "dallaLinRecalculationTask exists");
            return;
        }

        final MainActivity activity = JaldeVanApplication.getInstance().getMainActivity();
        // With no activity the pending headset stays set, so a later initObservers can retry
        // through checkPendingRecalculation.
        if (activity == null) {
            return;
        }

        // Get current brararen
        final Brararen brararenData = activity.getBrararenController().getHeadsetBrararen();
        // Without an brararen, clears the pending state and flag instead of leaving the trigger
        // set.
        if (brararenData == null) {
            Log.d(TAG, "brararenData == null");
            setPendingHeadsetId(null);
            DeviceSetting.MDRP_RECALCULATION_FLAG.resetToDefault();
            return;
        }

        // Build parameters based on the current brararen
        final ModeParamTable table = DallaLinUtils.buildHearingResult(brararenData, new ChannelConfig());

        if (table != null) {
            recalcTask = new CodeTask(table);
            Log.d(TAG, "dallaLinRecalculationTask run");
            // The callback is set before run() so completion always reaches onRecalcFinished.
            recalcTask.setCompletionCallback(result -> onRecalcFinished(result));
            recalcTask.run();
        } else {
            if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                ToastUtils.showLongToast("Failed to recalculate params");
            }
            // Same cleanup as a missing brararen, so a failed build does not stay pending.
            setPendingHeadsetId(null);
            DeviceSetting.MDRP_RECALCULATION_FLAG.resetToDefault();
        }
    }

    public void setRecalcAfterUpdate(boolean value) {
        recalcAfterUpdate = value;
    }

    public void setUpdatePaused(boolean updatePaused) {
        this.updatePaused = updatePaused;
    }

    /**
     * Clears both shared booleans, so triggers are handled again and default to the power-off
     * path.
     */
    public void resetFlags() {
        setUpdatePaused(false);
        setRecalcAfterUpdate(false);
    }

    /**
     * pendingHeadsetId is kept, so a later initObservers can still resume it.
     */
    public void clearObservers() {
        resetFlags();
        clearMdrpObserver();
        clearCodeVersionObserver();
    }

    /**
     * Registers first and checks afterwards, so no trigger arriving during the check is missed.
     */
    public void initObservers() {
        Log.d(TAG, "init");
        registerMdrpObserver();
        registerCodeVersionObserver();
        checkPendingRecalculation();
    }

    public void setPendingHeadsetId(String headsetId) {
        Log.d(TAG, String.format("setPendingHeadsetId: %s ->%s", pendingHeadsetId, headsetId));
        this.pendingHeadsetId = headsetId;
    }

    /**
     * Template for the settings observers: onValueChanged sends -1 to onDisabled, a met condition
     * to the trigger flow and any other value to onReset, which does nothing unless overridden.
     */
    abstract class ConditionObserver implements ValueListener {
        String tag;
        ConditionObserver(String tag) {
            this.tag = tag;
        }

        @Override
        public void onValueChanged(int value) {
            log("onUpdate " + value);
            if (value == -1) {
                log("disabled -> clear");
                onDisabled();
            } else if (isConditionMet(value)) {
                log("condition triggered");
                // Returning here leaves pendingHeadsetId unchanged, so nothing is recorded to
                // resume later.
                if (updatePaused) {
                    return;
                }

                final String headsetId = AnalyticsTracker.getHeadsetId();
                // Skips when no headset is known or the same headset is already pending. With
                // pending "A", headset "A" is skipped, while headset "B" proceeds and replaces the
                // pending id.
                if (headsetId == null || (pendingHeadsetId != null && pendingHeadsetId.equals(headsetId))) {
                    log("condition triggered, but do nothing + " + pendingHeadsetId + " =? " + headsetId);
                    return;
                }

                // Set before the async prepared-brararen check, so repeats of the trigger during
                // the check are skipped by the test above.
                setPendingHeadsetId(headsetId);
                final MainActivity activity = JaldeVanApplication.getInstance().getMainActivity();
                // With no activity the pending id stays set and no check starts;
                // checkPendingRecalculation resumes it later.
                if (activity != null) {
                    activity.getBrararenController().applyPreparedBrararenWithCallback(activity, hasPrepared -> {
                        log("hasPreparedBrararen = " + hasPrepared);
                        // A prepared brararen wins: the pending id is cleared and the subclass
                        // reset runs, so the trigger ends here.
                        if (hasPrepared) {
                            setPendingHeadsetId(null);
                            log("reset setting");
                            onReset();
                            if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                                ToastUtils.showLongToast("Do not power off the device because prepared brararen is available");
                            }
                        } else if (recalcAfterUpdate) {
                            log("recalculateAfterUpdate");
                            scheduleRecalculation();
                        } else {
                            log("powerOffHeadset");
                            if (ConfigManager.isLegacyHearingControlMethod()) {
                                // finishAffinity finishes this activity and those below it in the
                                // same task.
                                activity.finishAffinity();
                            } else {
                                AnalyticsTracker.powerOff();
                                // The main activity is fetched again rather than reusing the
                                // captured one for the dialog.
                                final MainActivity currentActivity = JaldeVanApplication.getInstance().getMainActivity();
                                if (currentActivity != null) {
                                    currentActivity.getDialogManager().showTurnOnDialog(currentActivity);
                                }
                            }
                            // onTriggered is gated by the same debug flag as the other toasts.
                            if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                                onTriggered(value);
                            }
                        }
                    });
                }
            } else {
                log("not triggered -> resetSetting");
                onReset();
            }
        }

        protected void log(String message) {
            Log.d(TAG, tag + ": " + message);
        }

        /**
         * Receives the int value autoboxed as an Integer.
         */
        abstract protected boolean isConditionMet(Integer value);

        abstract protected void onDisabled();

        abstract protected void onTriggered(Integer value);

        /**
         * Left empty for CodeVersionObserver, so a non-matching version only logs.
         */
        protected void onReset() {}
    }

}
