/*
 * Sends a preset's pre-gain and left and right gains, then any non-null left and right legacy code
 * bytes held by DspManager, and starts the queue from the constructor. Before each send, a step
 * hands setOnSuccess a follow-up. After the gains, that follow-up packs them into the position
 * setting of the preset captured at construction. After the code bytes, it sets them to null in
 * DspManager. The copy constructor keeps that preset index for the fallback queue.
 */
package app.belritia;

import com.jaldevan.application.screen.dashboard.bsp.view.BspPointUtils;

import app.gatt.TaskQueue;

import app.dialog.DialogHelper;

import app.dsp2.DspManager;

import app.property.PropertyProvider;

import callstate.AnalyticsTracker;

public class GainCodeTask extends TaskQueue {

    protected final int presetIndex;

    public GainCodeTask(int preGain, int leftGain, int rightGain) {
        super();
        // Captured now, so the gains land on this preset even if the selection changes before the
        // send succeeds.
        this.presetIndex = DialogHelper.getSelectedPresetIndex();
        this.enqueue(new QueuedTask(2085, () -> this.applySettings(leftGain, rightGain, preGain)));
        final DspManager dspManager = DspManager.getInstance();
        final byte[] leftCodes = dspManager.getPskeyBytesA();
        if (leftCodes != null) {
            this.enqueue(new QueuedTask(2089, () -> this.applyLeftCodes(leftCodes)));
        }
        final byte[] rightCodes = dspManager.getPskeyBytesB();
        if (rightCodes != null) {
            this.enqueue(new QueuedTask(2089, () -> this.applyRightCodes(rightCodes)));
        }
        // The queue starts inside the constructor, so every step must be enqueued before this
        // call.
        this.run();
    }

    public GainCodeTask(GainCodeTask task) {
        super(task);
        this.presetIndex = task.presetIndex;
    }

    private void applyGains(int leftGain, int rightGain) {
        PropertyProvider.getInstance().updateStateNow(DialogHelper.getPositionSetting(this.presetIndex), BspPointUtils.packPair(leftGain, rightGain));
    }

    private void applySettings(int leftGain, int rightGain, int preGain) {
        this.setOnSuccess(() -> this.applyGains(leftGain, rightGain));
        AnalyticsTracker.sendPresetLevels(preGain, leftGain, rightGain);
    }

    private void applyLeftCodes(byte[] leftCodes) {
        this.setOnSuccess(GainCodeTask::clearLeftCodes);
        AnalyticsTracker.sendLegacyCodes(0, leftCodes);
    }

    private void applyRightCodes(byte[] rightCodes) {
        this.setOnSuccess(GainCodeTask::clearRightCodes);
        AnalyticsTracker.sendLegacyCodes(1, rightCodes);
    }

    private static void clearLeftCodes() {
        DspManager.getInstance().setPskeyBytesA(null);
    }

    private static void clearRightCodes() {
        DspManager.getInstance().setPskeyBytesB(null);
    }

    @Override
    protected GainCodeTask createFallbackQueue() {
        return new GainCodeTask(this);
    }
}
