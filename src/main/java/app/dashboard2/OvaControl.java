/*
 * Slider over every OvaCode, stored on the device as the code's index and shown mirrored, so index
 * 0 sits at the slider's far end. maxValue is set to the last index in initialize before the base
 * initialization runs. Binding anchors on the default code, places one fixed dot per position, and
 * can add a developer readout of the selected code's bytes.
 */
package app.dashboard2;

import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarControls;

import app.bytes.ByteArrayFormat;
import app.dashboard.panel.SliderPanel;
import app.feature.FeatureFlag;
import app.property.DeviceSetting;
import app.seekbar.dot.DotValue;
import app.seekbar.dot.FixedDotValue;
import app.state.OvaCode;
import app.state2.ScrollStateListener;

/**
 * Implements logic of panel that allows setting and displaying values of OVA slider.
 */
public class OvaControl extends SliderPanel {
    /**
     * Last OvaCode index; it stays 0 until initialize runs.
     */
    private int maxValue;

    private String describeValue (SeekBarControls controls) {
        final int value = controls.getValue();
        int modelValue = toModelValue(value);
        OvaCode code = OvaCode.fromIndex (modelValue);

        // Developer readout: slider value, slider range, then the byte form of the selected code.
        return value + " [" + controls.getMinValue() + ", " + controls.getMaxValue() + "]; "
                + ByteArrayFormat.toArrayString(code.getBytes());
    }

    @Override
    protected void bindSlider() {
        super.bindSlider();
        // Example: with 5 codes (max 4) and the default at index 1, the anchor sits at slider
        // position 3.
        slider.setAnchorValue(toSliderValue(OvaCode.getDefault().ordinal()));

        final int minValue = getMinValue();
        final int maxValue = getMaxValue();

        // One dot per slider position; with min 0 and max 4 the array holds 5 dots for 0 to 4.
        DotValue[] values = new DotValue[maxValue - minValue + 1];
        for (int n = 0; n <= maxValue; ++n) {
            values[n] = new FixedDotValue(n);
        }
        slider.setDotPositions(values);

        if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
            slider.setDevValueFormatter(this::describeValue);
        }
    }

    @Override
    protected void initialize() {
        // Must come before super.initialize, because getMaxValue returns this field.
        maxValue = OvaCode.values().length - 1;

        super.initialize();
    }

    public OvaControl(View rootView, ScrollStateListener stateListener) {
        super(rootView, stateListener);
    }

    @Override
    protected void writeValue(int value, boolean smooth) {
        super.writeValue(value, smooth);
    }

    @Override
    protected boolean isEnabledByDefault() {
        // On by default only when OVA has a value and T-coil is off.
        return DeviceSetting.OVA.hasValue()
                && !DeviceSetting.T_COIL_ENABLE_STATUS.isEnabled();
    }

    @Override
    protected int toSliderValue(int modelValue) {
        return getMaxValue() - modelValue;
    }

    @Override
    protected int toModelValue(int sliderValue) {
        return getMaxValue() - sliderValue;
    }

    @Override
    protected int getMaxValue() {
        return maxValue;
    }

    @Override
    protected int getMinValue() {
        return 0;
    }

    @Override
    protected DeviceSetting getModel() {
        return DeviceSetting.OVA;
    }

    @Override
    protected int getSliderViewId() {
        return R.id.dashboard_ova_seek_bar_control;
    }
}
