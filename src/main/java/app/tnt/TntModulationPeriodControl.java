/*
 * A SliderPanel whose positions 0 to 3 are indexes, not raw values. toModelValue turns an index
 * into a modulation period from TntController's list, and toSliderValue maps a stored period back
 * to its index. The same index also selects a modulation depth from the TNT_MODULATION_DEPTHS flag
 * array. Each write sends that depth to the controller and the settings manager before the period
 * is written. The first slider position is labelled with the off string, and locking while enabled
 * hides the root view.
 */
package app.tnt;

import app.dashboard.panel.SliderPanel;

import android.view.View;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.tool.Utils;
import com.jaldevan.application.tool.view.seekbar.base.RangeSeekBarControls;

import app.dsp.TntController;

import app.state2.ScrollStateListener;

import app.property.DeviceSetting;

import app.seekbar.dot.DotValue;
import app.seekbar.dot.FixedDotValue;

import app.feature.FeatureFlag;

import java.util.List;
import java.util.Locale;

public class TntModulationPeriodControl extends SliderPanel {

    private List<Integer> periodValues;
    private int[] modulationDepths;

    @Override
    protected void bindSlider() {
        // Both tables are loaded before super.bindSlider, so the index mappings already exist when
        // the base class binds the slider.
        modulationDepths = FeatureFlag.TNT_MODULATION_DEPTHS.getIntArray();
        periodValues = TntController.getModulationPeriods();
        
        super.bindSlider();

        final int minValue = getMinValue();
        final int maxValue = getMaxValue();
        // With a minimum of 0 and a maximum of 3 the array has 4 slots, filled by indexes 0 to 3,
        // one dot per step.
        final DotValue[] dotValues = new DotValue[maxValue - minValue + 1];

        for (int i = 0; i <= maxValue; i++) {
            dotValues[i] = new FixedDotValue(i);
        }

        slider.setDotPositions(dotValues);
        setLockableViews(R.id.tnt_sound_modulation_period_title, R.id.tnt_sound_modulation_period_description);

        // The off string is lowercased with the root locale and then passed through
        // Utils.capitalize for the start label. The cast requires the slider to be a
        // RangeSeekBarControls.
        final String offText = rootView.getResources().getString(R.string.off);
        ((RangeSeekBarControls)slider).setStartText(Utils.capitalize(offText.toLowerCase(Locale.ROOT)));
    }

    @Override
    protected void writeValue(int value, boolean smoothing) {
        TntController.getInstance().markDspValuesChanged();
        // The slider index doubles as the depth index, so modulationDepths needs an entry for each
        // index from 0 to 3. Index 2, for example, sends modulationDepths[2].
        final int modulationDepth = modulationDepths[value];
        TntController.getInstance().setModulationDepthOnly(modulationDepth);

        // Also stores the depth in the settings manager at once, next to the value just sent to
        // the controller.
        JaldeVanApplication.getSettingsManager().updateStateNow(
                DeviceSetting.TNT_MODULATION_DEPTH, modulationDepth);

        super.writeValue(value, smoothing);
    }

    @Override
    public void setLocked(boolean locked) {
        super.setLocked(locked);

        if (enabled) {
            rootView.setVisibility(locked ? View.GONE : View.VISIBLE);
        }
    }

    public TntModulationPeriodControl(View rootView, ScrollStateListener scrollStateListener) {
        super(rootView, scrollStateListener);
    }

    @Override
    protected int toSliderValue(int val) {
        // TntController looks up the index of the stored period within periodValues.
        return TntController.findModulationIndex(periodValues, val);
    }

    @Override
    protected int toModelValue(int val) {
        // Index i reads periodValues.get(i), so the list needs an entry for every index from 0 to
        // 3.
        return periodValues.get(val);
    }

    @Override
    protected DeviceSetting getModel() {
        return DeviceSetting.TNT_MODULATION_PERIOD;
    }

    @Override
    protected int getSliderViewId() {
        return R.id.tnt_sound_modulation_period_seek_bar_control;
    }

    @Override
    protected int getMinValue() {
        return 0;
    }

    @Override
    protected int getMaxValue() {
        return 3;
    }

}
