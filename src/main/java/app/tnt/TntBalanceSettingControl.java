/*
 * A SliderPanel that edits the TNT_BALANCE setting over the range 0 to 30. Before each write it
 * marks the shared TntController's DSP values as changed. Its title and description views lock
 * together with the slider, and while enabled the whole root view hides when locked.
 */
package app.tnt;

import app.dashboard.panel.SliderPanel;

import android.view.View;

import com.jaldevan.application.R;

import app.dsp.TntController;

import app.state2.ScrollStateListener;

import app.property.DeviceSetting;

import app.seekbar.dot.DotPosition;

public class TntBalanceSettingControl extends SliderPanel {

    @Override
    protected void bindSlider() {
        super.bindSlider();

        setLockableViews(R.id.tnt_balance_title, R.id.tnt_balance_description);

        // 15 is the midpoint of 0 to 30, so the single anchor dot marks the centre of the balance
        // range.
        slider.setAnchorValue(15);
        slider.setDotPositions(DotPosition.ANCHOR);
    }

    @Override
    protected void writeValue(int value, boolean smoothing) {
        // The controller is flagged before the base class writes the value.
        TntController.getInstance().markDspValuesChanged();
        super.writeValue(value, smoothing);
    }

    @Override
    public void setLocked(boolean locked) {
        super.setLocked(locked);

        if (enabled) {
            rootView.setVisibility(locked ? View.GONE : View.VISIBLE);
        }
    }

    public TntBalanceSettingControl(View rootView, ScrollStateListener scrollStateListener) {
        super(rootView, scrollStateListener);
    }

    @Override
    protected DeviceSetting getModel() {
        return DeviceSetting.TNT_BALANCE;
    }

    @Override
    protected int getSliderViewId() {
        return R.id.tnt_balance_seek_bar_control;
    }

    @Override
    protected int getMinValue() {
        return 0;
    }

    @Override
    protected int getMaxValue() {
        return 30;
    }

}
