/*
 * A SliderPanel for the TNT_MODULATION_DEPTH setting over 0 to 40. Its dots come from the
 * TNT_MODULATION_DEPTHS feature-flag array, with one fixed dot per entry. The control starts
 * enabled only when SHOW_CONTROL_VALUES is true. Each write first marks the TntController's DSP
 * values as changed, and locking while enabled hides the root view.
 */
package app.tnt;

import app.dashboard.panel.SliderPanel;

import android.view.View;

import com.jaldevan.application.R;

import app.dsp.TntController;

import app.state2.ScrollStateListener;

import app.property.DeviceSetting;

import app.seekbar.dot.DotValue;
import app.seekbar.dot.FixedDotValue;

import app.feature.FeatureFlag;

public class TntModulationDepthControl extends SliderPanel {
    
    @Override
    protected void bindSlider() {
        super.bindSlider();

        // Each array entry becomes one dot at that exact value, so the array's length sets the dot
        // count and an empty array gives no dots.
        final int[] depths = FeatureFlag.TNT_MODULATION_DEPTHS.getIntArray();
        final int len = depths.length;
        final DotValue[] dotValues = new DotValue[len];
        
        for (int i = 0; i < len; i++) {
            dotValues[i] = new FixedDotValue(depths[i]);
        }
        
        slider.setDotPositions(dotValues);
        setLockableViews(R.id.tnt_sound_modulation_depth_title, R.id.tnt_sound_modulation_depth_description);
    }

    @Override
    protected void writeValue(int value, boolean smoothing) {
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

    public TntModulationDepthControl(View rootView, ScrollStateListener scrollStateListener) {
        super(rootView, scrollStateListener);
    }

    @Override
    protected boolean isEnabledByDefault() {
        // Whether the control starts enabled follows this runtime flag rather than a fixed value.
        return FeatureFlag.SHOW_CONTROL_VALUES.getBoolean();
    }

    @Override
    protected DeviceSetting getModel() {
        return DeviceSetting.TNT_MODULATION_DEPTH;
    }

    @Override
    protected int getSliderViewId() {
        return R.id.tnt_sound_modulation_depth_seek_bar_control;
    }

    @Override
    protected int getMinValue() {
        return 0;
    }

    @Override
    protected int getMaxValue() {
        return 40;
    }
    
}
