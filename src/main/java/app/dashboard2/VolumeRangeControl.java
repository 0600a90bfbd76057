/*
 * Three-position slider, 0 to 2, for the VOLUME_RANGE setting, with dots at start, middle and end
 * and the anchor at 1. The end labels come from the low and high strings, lowercased and then
 * capitalized. Each write syncs the pskey params before the base write runs.
 */
package app.dashboard2;

import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.Utils;
import com.jaldevan.application.tool.view.seekbar.base.RangeSeekBarControls;

import java.util.Locale;

import app.dashboard.panel.SliderPanel;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.seekbar.dot.DotPosition;
import app.state2.ScrollStateListener;

/**
 * Implements logic of the volume range panel.
 */
public class VolumeRangeControl extends SliderPanel {

    @Override
    protected void bindSlider () {
        super.bindSlider();
        slider.setAnchorValue(getMaxValue() / 2);
        slider.setDotPositions(DotPosition.START, DotPosition.MIDDLE, DotPosition.END);

        // The cast requires the view at the slider id to be a RangeSeekBarControls; any other
        // slider type throws ClassCastException here.
        RangeSeekBarControls rangeSeekBar = (RangeSeekBarControls) slider;
        // Lowercasing with Locale.ROOT before capitalize turns a label like LOW into Low, whatever
        // the device locale.
        rangeSeekBar.setStartText(Utils.capitalize(rootView.getResources()
                .getString(R.string.low).toLowerCase(Locale.ROOT)));
        rangeSeekBar.setEndText(Utils.capitalize(rootView.getResources()
                .getString(R.string.high).toLowerCase(Locale.ROOT)));
    }

    @Override
    protected void writeValue(int value, boolean smooth) {
        // Pskey params are synced before every write, smooth or not.
        PropertyProvider.getInstance().getPskeyParams().sync();

        super.writeValue(value, smooth);
    }

    public VolumeRangeControl(View rootView, ScrollStateListener stateListener) {
        super(rootView, stateListener);
    }

    @Override
    protected boolean isEnabledByDefault() {
        return getModel().hasValue();
    }

    @Override
    protected int getMaxValue() {
        return 2;
    }

    @Override
    protected int getMinValue() {
        return 0;
    }

    @Override
    protected DeviceSetting getModel() {
        return DeviceSetting.VOLUME_RANGE;
    }

    @Override
    protected int getSliderViewId() {
        return R.id.dashboard_volume_range_seek_bar_control;
    }
}
