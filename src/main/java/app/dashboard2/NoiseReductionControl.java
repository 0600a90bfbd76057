/*
 * Slider panel for noise reduction with four steps, 0 to 3, shown mirrored so that slider position
 * 3 stands for model value 0. The setting it edits is whichever one DialogHelper returns. The
 * panel is enabled by default unless preset index 3 is selected. Each write first notifies the
 * pskey parameters held by PropertyProvider and then runs the base write.
 */
package app.dashboard2;

import android.view.View;

import com.jaldevan.application.R;

import app.dashboard.panel.SliderPanel;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.seekbar.dot.DotValue;
import app.seekbar.dot.FixedDotValue;
import app.state2.ScrollStateListener;

import app.dialog.DialogHelper;

public class NoiseReductionControl extends SliderPanel {

    public NoiseReductionControl(View view, ScrollStateListener stateListener) {
        super(view, stateListener);
    }

    @Override
    protected void unregisterListener() {
        PropertyProvider.getInstance().removeListenerFromNoiseReduction(valueListener);
    }

    @Override
    protected boolean isEnabledByDefault() {
        return DialogHelper.getSelectedPresetIndex() != 3;
    }

    @Override
    protected void bindSlider() {
        super.bindSlider();
        // The anchor is set at model value 1, which after mirroring is slider position 2.
        slider.setAnchorValue(toSliderValue(1));
        // One fixed dot per step, 3 - 0 + 1 = 4 dots. The loop fills indexes 0 to the maximum, so
        // it matches the array length only while the minimum stays 0.
        final DotValue[] dotValues = new DotValue[getMaxValue() - getMinValue() + 1];
        for (int i = 0, count = getMaxValue(); i <= count; i++) {
            dotValues[i] = new FixedDotValue(i);
        }
        slider.setDotPositions(dotValues);
    }

    @Override
    protected int toSliderValue(int value) {
        return getMaxValue() - value;
    }

    @Override
    protected int toModelValue(int value) {
        return getMaxValue() - value;
    }

    @Override
    protected int getMaxValue() {
        return 3;
    }

    @Override
    protected int getMinValue() {
        return 0;
    }

    @Override
    protected DeviceSetting getModel() {
        return DialogHelper.getNoiseReductionSetting();
    }

    @Override
    protected void writeValue(int value, boolean smooth) {
        // The change notice is sent before the superclass write, so it always comes first.
        PropertyProvider.getInstance().getPskeyParams().onNoiseReductionChanged();
        super.writeValue(value, smooth);
    }

    @Override
    protected int getSliderViewId() {
        return R.id.dashboard_ph_noise_reduction_seek_bar_control;
    }
}
