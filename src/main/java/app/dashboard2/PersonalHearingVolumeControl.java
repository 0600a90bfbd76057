/*
 * Volume slider whose bounds come from two device settings: getMinValue and getMaxValue read their
 * stored values, and listeners apply later changes to the slider's min and max. After each bound
 * change, the matching step button is enabled only while the current value lies strictly inside
 * that bound. Both listeners are removed when the panel unregisters.
 */
package app.dashboard2;

import android.view.View;

import com.jaldevan.application.R;

import app.dashboard.panel.SliderPanel;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.property.StateRegistry;
import app.seekbar.dot.DotPosition;
import app.state2.ScrollStateListener;
import app.state2.ValueListener;

/**
 * Implements logic of panel "Output Volume" for various models.
 */
public class PersonalHearingVolumeControl extends SliderPanel {

    private ValueListener minListener;
    private ValueListener maxListener;

    private void onMinChanged (int min) {
        slider.setMinValue (min);
        // Example: with min 2, value 2 disables the decrease button and value 3 enables it.
        slider.setDecreaseButtonEnabled (min < slider.getValue());
    }

    private void onMaxChanged (int max) {
        slider.setMaxValue (max);
        // Example: with max 8, value 8 disables the increase button and value 7 enables it.
        slider.setIncreaseButtonEnabled (max > slider.getValue());
    }

    @Override
    protected void bindSlider() {
        super.bindSlider();
        slider.setDotPositions(DotPosition.MIDDLE);

        StateRegistry registry = PropertyProvider.getInstance();
        // Kept in fields so unregisterListener passes the same instances back to removeListener.
        minListener = this::onMinChanged;
        maxListener = this::onMaxChanged;

        registry.addListener(DeviceSetting.PERSONAL_HEARING_VOLUME_MIN_VALUE, minListener);
        registry.addListener(DeviceSetting.PERSONAL_HEARING_VOLUME_MAX_VALUE, maxListener);
    }

    @Override
    protected void unregisterListener() {
        super.unregisterListener();

        StateRegistry registry = PropertyProvider.getInstance();

        registry.removeListener(DeviceSetting.PERSONAL_HEARING_VOLUME_MIN_VALUE, minListener);
        registry.removeListener(DeviceSetting.PERSONAL_HEARING_VOLUME_MAX_VALUE, maxListener);
    }

    public PersonalHearingVolumeControl(View rootView, ScrollStateListener stateListener) {
        super(rootView, stateListener);
    }

    @Override
    protected int getMaxValue() {
        return DeviceSetting.PERSONAL_HEARING_VOLUME_MAX_VALUE.getStoredValue();
    }

    @Override
    protected int getMinValue() {
        return DeviceSetting.PERSONAL_HEARING_VOLUME_MIN_VALUE.getStoredValue();
    }

    @Override
    protected DeviceSetting getModel() {
        return DeviceSetting.PERSONAL_HEARING_VOLUME;
    }

    @Override
    protected int getSliderViewId() {
        return R.id.dashboard_ph_volume_control_view;
    }
}
