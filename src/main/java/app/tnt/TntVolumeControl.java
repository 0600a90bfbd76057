/*
 * A SliderPanel for TNT_VOLUME over 0 to 15 whose lowest position means TNT is off. A write above
 * the minimum stores the volume and, if the desired enable state is off, switches TNT on. A write
 * at the minimum switches TNT off without storing a volume. A listener on TNT_DESIRED_ENABLE_STATE
 * is added in bindSlider and removed in unregisterListener. It keeps the slider at the minimum
 * while TNT is off and restores the stored volume when TNT turns back on.
 */
package app.tnt;

import app.dashboard.panel.SliderPanel;

import android.view.View;

import com.jaldevan.application.R;

import app.dsp.TntController;

import app.state2.ScrollStateListener;
import app.state2.ValueListener;

import app.property.DeviceSetting;
import app.property.PropertyProvider;

import app.seekbar.dot.DotPosition;

public class TntVolumeControl extends SliderPanel {

    private ValueListener desiredStateListener;

    @Override
    protected void bindSlider() {
        super.bindSlider();
        slider.setDotPositions(DotPosition.MIDDLE);

        // The method reference is kept in a field so the same instance can be removed later. A new
        // reference created at removal would not match the registered one.
        desiredStateListener = this::onDesiredStateChanged;
        PropertyProvider.getInstance().addListener(
                DeviceSetting.TNT_DESIRED_ENABLE_STATE, desiredStateListener);
    }

    @Override
    protected void writeValue(int value, boolean smoothing) {
        // The minimum slider value switches TNT off instead of storing a volume
        if (value > getMinValue()) {
            TntController.getInstance().markDspValuesChanged();
            super.writeValue(value, smoothing);
            if (!DeviceSetting.TNT_DESIRED_ENABLE_STATE.isEnabled()) {
                PropertyProvider.applyValue(DeviceSetting.TNT_ENABLE_STATE, 1);
            }
        } else {
            PropertyProvider.applyValue(DeviceSetting.TNT_ENABLE_STATE, 0);
        }
    }

    @Override
    protected void unregisterListener() {
        super.unregisterListener();
        PropertyProvider.getInstance().removeListener(DeviceSetting.TNT_DESIRED_ENABLE_STATE, desiredStateListener);
    }

    @Override
    protected void updateSliderValue(int newValue) {
        // While TNT is desired off the slider shows its minimum whatever volume is stored. For
        // example, a stored 10 still displays at position 0.
        int visualValue = DeviceSetting.TNT_DESIRED_ENABLE_STATE.isEnabled() ? toSliderValue(newValue) : slider.getMinValue();

        slider.setValue(visualValue, false);
        // The decrease button is active only above the minimum, and the increase button is enabled
        // only below 15.
        slider.setDecreaseButtonActive(visualValue > getMinValue());
        slider.setIncreaseButtonEnabled(visualValue < getMaxValue());
    }

    private void onDesiredStateChanged(int value) {
        final DeviceSetting model = getModel();
        if (DeviceSetting.isOnValue(value)) {
            int currentValue = getCurrentValue();
            // The stored volume is restored only when the slider sits at the off position, so a
            // slider already showing a volume is left as it is.
            if (currentValue == getMinValue()) {
                updateSliderValue(model.getStoredValue());
            }
            slider.setDecreaseButtonActive(true);
        } else {
            // Moves the slider to the off position without writing, so the stored volume stays
            // available for the next switch-on.
            updateSliderValue(getMinValue());
            slider.setDecreaseButtonActive(false);
        }
    }

    public TntVolumeControl(View rootView, ScrollStateListener scrollStateListener) {
        super(rootView, scrollStateListener);
    }

    @Override
    protected DeviceSetting getModel() {
        return DeviceSetting.TNT_VOLUME;
    }

    @Override
    protected int getSliderViewId() {
        return R.id.tnt_volume_control_view;
    }

    @Override
    protected int getMinValue() {
        return 0;
    }

    @Override
    protected int getMaxValue() {
        return 15;
    }

}
