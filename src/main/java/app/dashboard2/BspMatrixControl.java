/*
 * Drives the best-sound-point pad. Touches become ApplyAudioTask runs, and point state comes from
 * the pskey params. Custom points are allowed only while a PresetCodeTask started by startMatrix
 * is held. The task's completion callback drops it; on SMARTO devices that callback also sets the
 * audio mode to idle between tracking start and stop calls. onMatrixTarget sends the pointer
 * position with a value and a target, and reports the applied state to the panel listener.
 */
package app.dashboard2;

import com.jaldevan.application.screen.dashboard.bsp.view.BspPointUtils;

import app.audio.AudioControlService;
import app.dashboard.panel.BspPanel;
import app.dashboard.panel.PanelStateListener;
import app.device.ConfigManager;
import app.device.DeviceType;
import app.audio.mode.AudioMode;
import app.dialog.DialogHelper;
import app.belritia.PresetCodeTask;
import app.playback.ApplyAudioTask;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.ixnebex.BestIxneBexItem;
import app.state.ObservableState;
import app.state2.MatrixTarget;
import app.state2.ValueListener;
import callstate.AnalyticsTracker;
import ui.touch.IndexedPoint;
import ui.touch.TouchListener;
import ui.touch.TransformableView;

/**
 * Manages and presents connection to the hardware Best Sound Point Matrix.
 */
public class BspMatrixControl extends BspPanel {

    /**
     * Set by startMatrix and cleared by the completion callback; while it is set, a second start
     * is ignored and isCustomBspAllowed returns true.
     */
    private PresetCodeTask matrixTask;

    public BspMatrixControl(TransformableView<BestIxneBexItem> view,
                            PanelStateListener stateListener) {
        super(view, stateListener);
    }

    @Override
    protected Runnable createParamsTask (IndexedPoint indexedPoint,
                                         TouchListener touchListener) {
        return new ApplyAudioTask(indexedPoint, touchListener);
    }

    @Override
    protected DeviceSetting getBspModel() {
        return DialogHelper.getBspSetting();
    }

    @Override
    protected boolean isCustomBspAllowed() {
        return matrixTask != null;
    }

    @Override
    protected ObservableState createBspController () {
        return PropertyProvider.getInstance().getPskeyParams();
    }

    @Override
    protected void releaseListener(ValueListener valueListener) {
        PropertyProvider.getInstance().removeListenerFromBspSaved(valueListener);
    }

    private void onMatrixReset(boolean finished) {
        // Cleared whether or not the run finished, so startMatrix can begin a new run afterwards.
        this.matrixTask = null;

        if (ConfigManager.getDeviceType() == DeviceType.SMARTO) {
            AnalyticsTracker.startTracking();
            AudioControlService.getInstance().setAudioMode(AudioMode.IDLE);
            AnalyticsTracker.stopTracking();
        }
    }

    public void startMatrix() {
        if (matrixTask == null) {
            matrixTask = new PresetCodeTask();
            matrixTask.setCompletionCallback(this::onMatrixReset);
            matrixTask.run();
        }
    }

    public void onMatrixTarget (int value, MatrixTarget target) {
        // Runs before pointerPosition is read for the coordinates sent below.
        syncPointer();
        BspPointUtils.sendPosition (pointerPosition.x, pointerPosition.y, value, target,
                stateListener::setAppliedState);
    }
}
