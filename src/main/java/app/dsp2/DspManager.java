package app.dsp2;

import android.util.Log;

import app.state.ObservableState;
import app.state.StateListener;
import app.state2.PrioritizedTask;
import app.pskey.PskeyParams;
import app.pskey.PskeyTask;
import app.belritia.GainCodeTask;
import app.hearing3.LayoutChangeListener;
import app.hearing3.ProcessorFactory;
import app.hearing3.SaveListener;
import app.property.PropertyProvider;
import ui.touch.TouchPoint;

/**
 * Holds the pskey parameters, defers work until they are loaded and runs one DSP save at a time.
 * Change tracking is delegated to DspChangeMonitor.
 */
public class DspManager implements ObservableState {
    private PskeyTask pendingAction;
    /**
     * Starts empty, so tasks queue until the first load completes.
     */
    private PskeyParams pskeyState = new PskeyParams();
    private GainCodeTask saveTask;
    private final DspChangeMonitor dspController;
    private byte[] pskeyBytesA;
    private byte[] pskeyBytesB;
    private PrioritizedTask pendingTask;

    public DspManager() {
        dspController = new DspChangeMonitor();
    }

    private void onPskeyLoaded(PskeyParams params) {
        this.pskeyState = params;
        pendingAction = null;
        if (pendingTask != null) {
            // Taken off first, so that with params still empty the task is queued again, not dropped.
            PrioritizedTask task = pendingTask;
            pendingTask = null;
            performAfterPskeyRetrieved(task);
        }
    }

    private void onSaveDone(SaveListener listener, boolean success) {
        Log.d("PSKEY", "onSaveDone: " + success);
        // Cleared before notifying so the listener may start another save from its callback.
        saveTask = null;
        if (listener != null) {
            listener.onSaveFinished(success);
        }
    }

    /**
     * pskeyState is kept; only change tracking and the two byte arrays are cleared.
     */
    public void reset() {
        dspController.setDspValuesNotChanged();
        setPskeyBytesA(null);
        setPskeyBytesB(null);
    }

    /**
     * Without params only one task is held and only a strictly higher priority replaces it: with 2
     * pending, a new 2 is dropped and a 3 takes its place.
     */
    public void performAfterPskeyRetrieved(PrioritizedTask command) {
        if (pskeyState.isEmpty()) {
            if (pendingTask != null) {
                Log.d("PSKEY", "performTaskAfterPskeyRetrieved: " + command.getPriority() + " >? " + pendingTask.getPriority());
                if (command.getPriority() > pendingTask.getPriority()) {
                    pendingTask = command;
                }
            } else {
                Log.d("PSKEY", "performTaskAfterPskeyRetrieved: " + command.getPriority());
                pendingTask = command;
            }
        } else {
            Log.d("PSKEY", "performTaskAfterPskeyRetrieved: pskey are available");
            command.run();
        }
    }

    public void loadPskey() {
        if (pendingAction != null) {
            // A loader still in progress is reset before a new one takes its place.
            pendingAction.reset();
        }
        pendingAction = ProcessorFactory.create(this::onPskeyLoaded);
        pendingAction.start();
    }

    public void addTask(LayoutChangeListener dspChangeTask) {
        dspController.addTask(dspChangeTask);
    }

    public void setInfo(TouchPoint info) {
        dspController.setTarget(info);
    }

    public byte[] getPskeyBytesA() {
        return pskeyBytesA;
    }

    public void setPskeyBytesA(byte[] pskeyBytesA) {
        this.pskeyBytesA = pskeyBytesA;
    }

    public byte[] getPskeyBytesB() {
        return pskeyBytesB;
    }

    public void setPskeyBytesB(byte[] pskeyBytesB) {
        this.pskeyBytesB = pskeyBytesB;
    }

    public void clearPending() {
        dspController.checkLossAfterBspRead();
    }

    public void setFlag(boolean pending) {
        dspController.setLossPending(pending);
    }

    public PskeyParams getPskeyState() {
        return pskeyState;
    }

    public void saveDspParams(int preGain, int xCode, int yCode, SaveListener listener) {
        Log.d("PSKEY", "saveDspParams " + (saveTask == null));

        // While a save runs, further calls are ignored and their listener gets no callbacks.
        if (saveTask == null) {

            if (listener != null) {
                listener.onSaveStarted();
            }

            // The task starts itself; its result arrives with the device's answer.
            saveTask = new GainCodeTask(preGain, xCode, yCode);
            saveTask.setCompletionCallback(success -> onSaveDone(listener, success));
        }
    }

    /**
     * Saves a BSP point: the pre-gain and the two position codes go to the device, and on success
     * the preset's position setting holds the codes. While another save runs the request is
     * dropped and the listener told through onReset.
     */
    public void setPosition(int preGain, int xCode, int yCode, app.hearing3.StateListener listener) {
        if (saveTask != null) {
            listener.onReset();
            return;
        }
        saveDspParams(preGain, xCode, yCode, new SaveListener() {
            @Override
            public void onSaveStarted() {
            }

            @Override
            public void onSaveFinished(boolean success) {
                listener.onStateChange(success);
            }
        });
    }

    /**
     * The device holds what was changed: nothing is left to lose.
     */
    public void commit() {
        dspController.setDspValuesNotChanged();
    }

    /**
     * The preset was read again from the device, so its params are loaded again.
     */
    public void reload() {
        loadPskey();
    }

    /**
     * A save failed: the pending per-ear codes and the change tracking are dropped.
     */
    public void rollback() {
        reset();
    }

    public static DspManager getInstance() {
        return PropertyProvider.getInstance().getPskeyParams();
    }

    public void onNoiseReductionChanged() {
        dspController.markVolumeLimitChanged();
    }

    public void onDirectionChanged() {
        dspController.markSoundFieldChanged();
    }

    /**
     * Called before a volume range write, which is an unsaved DSP change too.
     */
    public void sync() {
        dspController.refreshDspState();
    }

    public void removeTask(LayoutChangeListener dspChangeTask) {
        dspController.removeTask(dspChangeTask);
    }

    public void onPause() {
        dspController.pause();
    }

    @Override
    public boolean isActive() {
        return dspController.isActive();
    }

    @Override
    public void refresh() {
        dspController.refresh();
    }

    @Override
    public void removeListener(StateListener listener) {
        dspController.removeListener(listener);
    }

    @Override
    public boolean hasTarget() {
        return dspController.hasTarget();
    }

    @Override
    public void addListener(StateListener listener) {
        dspController.addListener(listener);
    }

    @Override
    public TouchPoint getTarget() {
        return dspController.getTarget();
    }
}
