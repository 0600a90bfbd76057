/*
 * A BspPanel variant that moves a two-dimensional pointer in tnt_matrix_view for the BSP_SAVED_TNT
 * setting, with the TntController singleton as its observable state. applyMatrixValues encodes the
 * pointer's x and y, packs both codes into one int and applies it to that setting. Applies are
 * spaced 1.6 times the base panel's minimum interval, and parameter display runs through a
 * DisplayTask. Locking while enabled hides the whole control view, and a ViewLocker handles the
 * title and description views.
 */
package app.tnt;

import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.dashboard.bsp.view.BspPointUtils;

import app.dashboard.panel.BspPanel;
import app.dashboard.panel.PanelStateListener;
import app.dashboard.panel.ViewLocker;
import app.dsp.TntController;
import app.playback.DisplayTask;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state.ObservableState;
import app.state2.ValueListener;
import ui.touch.IndexedPoint;
import ui.touch.TouchListener;
import ui.touch.TransformableView;

import callstate.AnalyticsTracker;

/**
 * TNT variant of BSP control.
 */
public class TntMatrixControl extends BspPanel {

    private final View rootView;

    public TntMatrixControl(View bspControlView, PanelStateListener panelStateListener) {
        // The cast requires tnt_matrix_view to be a TransformableView, otherwise construction
        // throws ClassCastException.
        super((TransformableView) bspControlView.findViewById(R.id.tnt_matrix_view),
                panelStateListener);

        this.rootView = bspControlView;

        setViewLocker(new ViewLocker(
                bspControlView.findViewById(R.id.tnt_bsp_title),
                bspControlView.findViewById(R.id.tnt_bsp_description)));
    }

    @Override
    public void setLocked(boolean locked) {
        super.setLocked(locked);

        if (enabled) {
            rootView.setVisibility(locked ? View.GONE : View.VISIBLE);
        }
    }

    public void applyMatrixValues() {
        // Called before pointerPosition is read, because both of its coordinates are encoded
        // below.
        syncPointer();

        final int xCode = AnalyticsTracker.toCode(pointerPosition.x);
        final int yCode = AnalyticsTracker.toCode(pointerPosition.y);

        // One int carries both axes, so the setting gets a single applyValue call instead of one
        // per coordinate.
        final int packedPair = BspPointUtils.packPair(xCode, yCode);
        PropertyProvider.applyValue(getBspModel(), packedPair);
    }

    @Override
    protected Runnable createParamsTask(IndexedPoint pointer, TouchListener pointerListener) {
        return new DisplayTask(pointer, pointerListener);
    }

    @Override
    protected int getApplyMinInterval() {
        // Example: a base interval of 100 gives 160, and 105 gives 168. The int cast truncates any
        // fraction of the product.
        return (int) (super.getApplyMinInterval() * 1.6d);
    }

    @Override
    protected DeviceSetting getBspModel() {
        return DeviceSetting.BSP_SAVED_TNT;
    }

    @Override
    protected ObservableState createBspController() {
        return TntController.getInstance();
    }

    @Override
    protected void releaseListener(ValueListener pointerListener) {
        // Removes the listener from the same setting that getBspModel returns, BSP_SAVED_TNT.
        PropertyProvider.getInstance().removeListener(getBspModel(), pointerListener);
    }

}
