/*
 * Slider panel for the BALANCE_MEDIA setting, with a range from 0 up to a maximum taken from the
 * current device type. Model values are shown mirrored on the slider. A single dot sits on the
 * anchor at the midpoint, and the step buttons show left and right chevrons. toSliderValue and
 * toModelValue use the same mapping, so each undoes the other.
 */
package app.dashboard2;

import android.view.View;

import com.jaldevan.application.R;

import app.dashboard.panel.SliderPanel;
import app.device.ConfigManager;
import app.property.DeviceSetting;
import app.seekbar.dot.DotPosition;
import app.state2.ScrollStateListener;

public class MediaBalanceControl extends SliderPanel {

    public MediaBalanceControl(View view, ScrollStateListener stateListener) {
        super(view, stateListener);
    }

    @Override
    protected boolean isEnabledByDefault() {
        return getModel().hasValue();
    }

    @Override
    protected void bindSlider() {
        super.bindSlider();
        slider.setMaxValue(getMaxValue());
        // Integer division puts the anchor at the midpoint, rounded down: a maximum of 9 gives an
        // anchor of 4.
        slider.setAnchorValue(getMaxValue() / 2);
        slider.setDotPositions(DotPosition.ANCHOR);
        slider.setDecreaseButtonSrc(R.drawable.ic_chevron_left_primary_dark_24dp);
        slider.setIncreaseButtonSrc(R.drawable.ic_chevron_right_primary_dark_24dp);
    }

    @Override
    protected int toSliderValue(int value) {
        // Mirrors the value across the range: with a maximum of 10, model value 3 appears at
        // slider position 7, and toModelValue maps 7 back to 3.
        return getMaxValue() - value;
    }

    @Override
    protected int toModelValue(int value) {
        return getMaxValue() - value;
    }

    @Override
    protected int getMaxValue() {
        // Read on every call, so the range follows whatever device type ConfigManager reports at
        // that moment.
        return ConfigManager.getDeviceType().getMaxPayloadSize();
    }

    @Override
    protected int getMinValue() {
        return 0;
    }

    @Override
    protected DeviceSetting getModel() {
        return DeviceSetting.BALANCE_MEDIA;
    }

    @Override
    protected int getSliderViewId() {
        return R.id.media_balance_seek_bar_control;
    }
}
