/*
 * Refreshes device state for the selected preset and, once the queue succeeds, reapplies that
 * preset's stored position and pre-gain. The constructor captures the preset index and queues the
 * refresh steps. notifyFinished checks that the same preset is still selected before applyPreset
 * runs. applyPreset then starts an ApplyAudioTask whose listener passes point updates to
 * BspPointUtils.sendPosition. When a send reports failure, refreshAfter restores the position
 * setting's default and rolls back the pskey parameters.
 */
package app.belritia;

import android.graphics.PointF;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.screen.dashboard.bsp.view.BspPointUtils;

import app.gatt.TaskQueue;

import app.dialog.DialogHelper;

import app.playback.ApplyAudioTask;

import app.state2.ActivityHost;

import app.dialog2.ToastUtils;

import ui.touch.TouchPoint;

import ui.touch.TouchListener;

import callstate.AnalyticsTracker;

import app.property.DeviceSetting;

import app.property.PropertyProvider;

import app.feature.FeatureFlag;

public class PresetCodeTask extends TaskQueue {

    private final int presetIndex;

    public PresetCodeTask() {
        super();
        this.presetIndex = DialogHelper.getSelectedPresetIndex();

        this.enqueue(new QueuedTask(2086, AnalyticsTracker::refreshSmartoState));
        // Indexes 0 to 3 refresh the hearing state; any other index, such as 4, refreshes the
        // TCoil DSP parameters.
        if (this.presetIndex < 4) {
            this.enqueue(new QueuedTask(2087, AnalyticsTracker::refreshHearingState));
        } else {
            this.enqueue(new QueuedTask(2092, AnalyticsTracker::refreshTCoilDspParams));
        }
    }

    @Override
    protected void notifyFinished(boolean success) {
        if (success) {
            // The reload runs on every success, even when the preset has changed and nothing is
            // applied.
            PropertyProvider.getInstance().getPskeyParams().reload();
            final int newPresetIndex = DialogHelper.getSelectedPresetIndex();
            if (this.presetIndex == newPresetIndex) {
                PropertyProvider.refreshDefault(DialogHelper.getPositionSetting(this.presetIndex));
                applyPreset();
            } else {
                // With the flag off, a changed preset is skipped silently.
                if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                    final String message = "Preset has changed since reset call (" + this.presetIndex + " -> " + newPresetIndex + ").\nApply/save methods won't be called";
                    ToastUtils.showLongToast(message);
                }
            }
        }

        // The base handling runs for both outcomes, after the preset work.
        super.notifyFinished(success);
    }

    private void applyPreset() {
        final int packedParam = DialogHelper.getPositionSetting(this.presetIndex).getStoredValue();
        // The stored setting packs two values: x becomes the level and y the pivot index passed to
        // ApplyAudioTask.
        final PointF point = BspPointUtils.unpackToPointF(packedParam);
        final float level = point.x;
        final float pivotIndex = point.y;
        final int preGain = DialogHelper.getPreGain(this.presetIndex);
        final DeviceSetting preGainProperty = DialogHelper.getPreGainSetting(this.presetIndex);

        // The pre-gain setting is written and committed only when it differs, so an unchanged
        // value causes no commit.
        if (preGainProperty.getStoredValue() != preGain) {
            PropertyProvider.getInstance().updateStateNow(preGainProperty, preGain);
            PropertyProvider.getInstance().getPskeyParams().commit();
        }

        final TouchListener trackListener = new TouchListener() {
            @Override
            public void onPointUpdate(TouchPoint point) {
                // Points that arrive after the user has switched presets are dropped, so they
                // cannot change another preset.
                if (DialogHelper.getSelectedPresetIndex() == PresetCodeTask.this.presetIndex) {
                    BspPointUtils.sendPosition(
                            point.getX(),
                            point.getY(),
                            preGain,
                            PresetCodeTask.this::refreshAfter,
                            PresetCodeTask::notifyActivity
                    );
                }
            }

            @Override
            public void onCancel() {
            }
        };

        final ApplyAudioTask applyAudioTask = new ApplyAudioTask(level, pivotIndex, trackListener);
        applyAudioTask.run();
    }

    private void refreshAfter(boolean success) {
        // On failure the position setting returns to its default and the pskey parameters are
        // rolled back; success needs no action.
        if (!success) {

            final DeviceSetting controlSetting = DialogHelper.getPositionSetting(this.presetIndex);
            PropertyProvider.refreshDefault(controlSetting);

            PropertyProvider.getInstance().getPskeyParams().rollback();
        }
    }

    private static void notifyActivity(boolean affectsScreen) {
        final ActivityHost host = JaldeVanApplication.getInstance().getMainActivity();
        // Without a main activity the touch block is not set.
        if (host != null) {
            host.setTouchBlocked(affectsScreen);
        }
    }

    public PresetCodeTask(PresetCodeTask task) {
        super(task);
        this.presetIndex = task.presetIndex;
    }

    @Override
    protected PresetCodeTask createFallbackQueue() {
        return new PresetCodeTask(this);
    }
}
