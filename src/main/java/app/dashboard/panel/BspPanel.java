/*
 * Base panel that ties a touch-driven pointer view to a controller state and a stored device
 * setting. The stored setting's packed int is unpacked into the shared pointerPosition. That point
 * seeds the view and restores it whenever the controller has no target, and registry updates to
 * the setting scroll the view. Touch callbacks from the view send the chosen model through a
 * throttler to a task built by the subclass. Controller listeners drive the view state and the
 * host's apply-pending and dirty flags. Subclasses supply the controller, setting, task and
 * listener release, and clear() undoes the bindings made in the constructor.
 */
package app.dashboard.panel;

import android.graphics.PointF;
import android.util.Log;

import com.jaldevan.application.screen.dashboard.bsp.view.BspPointUtils;

import app.feature.FeatureFlag;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.property.StateRegistry;
import app.ixnebex.BestIxneBexItem;
import app.state.ObservableState;
import app.state.StateListener;
import app.state2.ValueListener;
import throttle.ThrottledAction;
import ui.touch.IndexedPoint;
import ui.touch.TouchListener;
import ui.touch.TouchPoint;
import ui.touch.TouchPresenter;
import ui.touch.TransformableView;

public abstract class BspPanel extends LockablePanel {

    protected final TransformableView<BestIxneBexItem> bspView;
    protected final ObservableState bspController;
    /**
     * Shared scratch point that resetPointer, syncPointer and the registry listener each overwrite
     * in place, so read it right after the call that fills it.
     */
    protected final PointF pointerPosition;
    protected final PanelStateListener stateListener;

    private final ThrottledAction throttler;
    private final ValueListener pointerListener;
    private StateListener appliedStateListener;

    public BspPanel(TransformableView<BestIxneBexItem> bspView, PanelStateListener stateListener) {
        this.pointerPosition = new PointF();
        // Built before the rest of the constructor runs; it captures the bspView parameter, and on
        // each registry change it unpacks the new value into pointerPosition and scrolls the view
        // by it.
        this.pointerListener = new ValueListener() {
            @Override
            public void onValueChanged(int newValue) {
                BspPointUtils.unpackInto(newValue, pointerPosition);

                bspView.scrollBy(pointerPosition.x, pointerPosition.y);
            }
        };
        this.bspView = bspView;
        this.stateListener = stateListener;
        // createBspController runs inside this superclass constructor, before any subclass field
        // initializers, so overrides must not rely on subclass fields.
        this.bspController = createBspController();
        this.bspView.setCallback(new TouchPresenter<BestIxneBexItem>() {

            @Override
            public void onStart() {
                // On start, a controller with a target keeps the view in state 2; otherwise the
                // view snaps back to the stored setting in state 0, and both host flags then
                // follow isActive.
                boolean hasChangedValues = bspController.hasTarget();
                Log.d("Dashboard", "onBspPointerReleased: hasChangedValues ?= " + hasChangedValues);
                if (hasChangedValues) {
                    bspView.setState(2);
                } else {
                    resetPointer();
                    bspView.moveTo(pointerPosition.x, pointerPosition.y);
                    bspView.setState(0);
                }

                boolean pending = bspController.isActive();
                BspPanel.this.stateListener.setApplyPending(pending);
                BspPanel.this.stateListener.setDirtyIndicator(pending);
            }

            @Override
            public void setModel(BestIxneBexItem model) {
                Log.d("Dashboard", "onBspValueUpdate: " + model);
                sendBspParams(model);
            }

            @Override
            public void onStop() {
                BspPanel.this.stateListener.setApplyPending(false);
            }

            @Override
            public void setScrollEnabled(boolean enabled) {
                BspPanel.this.stateListener.setScrollEnabled(enabled);
            }
        });

        StateRegistry stateRegistry = PropertyProvider.getInstance();

        resetPointer();

        if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
            this.bspView.setDevValuesTextShown(true);
        }

        // With a target, setBounds gets the target's coordinates followed by the stored point and
        // the view goes to state 2; without one the view just moves to the stored point.
        TouchPoint target = bspController.getTarget();
        if (target != null) {
            bspView.setBounds(
                    target.getX(),
                    target.getY(),
                    pointerPosition.x, pointerPosition.y);
            bspView.setState(2);
        } else {
            bspView.moveTo(pointerPosition.x, pointerPosition.y);
        }
        bindControllerListener();

        this.throttler = new ThrottledAction(getApplyMinInterval());

        stateRegistry.addListener(getBspModel(), pointerListener);
    }

    /**
     * Undoes the constructor: it detaches the view callback, cancels any queued throttled task,
     * and drops both listeners, releasing the registry listener through the subclass's
     * releaseListener.
     */
    public void clear() {
        this.bspView.setCallback(null);
        this.throttler.cancel();

        this.bspController.removeListener(appliedStateListener);
        releaseListener(pointerListener);
    }

    protected abstract ObservableState createBspController();

    protected void sendBspParams(IndexedPoint pointer) {

        // Only cancellation is handled: it restores the stored point, resets the view and returns
        // it to state 0, while point updates are ignored.
        TouchListener callback = new TouchListener() {
            @Override
            public void onPointUpdate(TouchPoint pointer) {
            }

            @Override
            public void onCancel() {
                Log.d("Dashboard", "handleWrong C func params result");
                resetPointer();
                bspView.reset();
                bspView.scrollBy(pointerPosition.x, pointerPosition.y);
                bspView.setState(0);
            }
        };

        throttler.submit(createParamsTask(
                pointer,
                callback));
    }

    protected abstract Runnable createParamsTask(
            IndexedPoint pointer,
            TouchListener callback);

    protected abstract DeviceSetting getBspModel();

    protected void resetPointer() {
        DeviceSetting bsp = getBspModel();
        int modelValue = bsp.getStoredValue();
        BspPointUtils.unpackInto(modelValue, pointerPosition);
    }

    protected abstract void releaseListener(ValueListener pointerListener);

    protected int getApplyMinInterval() {
        return FeatureFlag.BSP_PARAMS_APPLY_MIN_INTERVAL.getIntValue();
    }

    protected void bindControllerListener() {
        // refresh comes before the listener is added, and apply-pending is then seeded from
        // isActive so the host matches the controller even if no change event follows.
        bspController.refresh();

        appliedStateListener = new StateListener() {
            @Override
            public void onTargetChanged(boolean hasTarget) {
                Log.d("Dashboard", "onAppliedBspStateUpdate: " + hasTarget);
                if (hasTarget) {
                    bspView.setState(2);
                } else {
                    resetPointer();
                    bspView.moveTo(pointerPosition.x, pointerPosition.y);
                    bspView.setState(0);
                }
            }

            @Override
            public void onStateChanged(boolean oldState, boolean newState) {
                Log.d("Dashboard", "onAppliedDspStateUpdate: " + oldState + "->" + newState);
                // With the base isCustomBspAllowed returning false, pending equals newState; for
                // example false->true sets both flags true, while true->true only rewrites the
                // dirty indicator.
                boolean pending = newState && !isCustomBspAllowed();
                if (oldState != newState) {
                    BspPanel.this.stateListener.setApplyPending(pending);
                }
                BspPanel.this.stateListener.setDirtyIndicator(pending);
            }
        };

        bspController.addListener(appliedStateListener);
        stateListener.setApplyPending(bspController.isActive());
    }

    @Override
    public void setLocked(boolean locked) {
        super.setLocked(locked);
        this.bspView.setLocked(locked);
    }

    protected boolean isCustomBspAllowed() {
        return false;
    }

    /**
     * Copies the target's coordinates into pointerPosition, or the stored setting when there is no
     * target; it does not move the view.
     */
    protected final void syncPointer() {
        TouchPoint target = bspController.getTarget();
        if (target == null) {
            resetPointer();
        } else {
            this.pointerPosition.x = target.getX();
            this.pointerPosition.y = target.getY();
        }
    }
}
