/*
 * Base for balance sliders whose stored value runs from 0 to the device type's max payload size
 * and is shown mirrored on the slider. The constructor fills a description label from ids supplied
 * by the subclass, and binding places an anchor dot at half the range. The panel counts as enabled
 * only while its root view is visible, and by default only on device types without business-mode
 * support.
 */
package app.dashboard2;

import android.view.View;
import android.widget.TextView;

import com.jaldevan.application.R;

import app.dashboard.panel.SliderPanel;
import app.device.ConfigManager;
import app.property.DeviceSetting;
import app.seekbar.dot.DotPosition;
import app.state2.ScrollStateListener;

/**
 * Implements logic of panel "Balance Ambient" for various models.
 */
public abstract class BalanceAmbientControl extends SliderPanel {

    @Override
    protected void bindSlider () {
        super.bindSlider();
        // Integer division: a max of 9 puts the anchor at 4.
        slider.setAnchorValue(getMaxValue() / 2);
        slider.setDotPositions(DotPosition.ANCHOR);
        setLockedAlpha(1);
    }

    public BalanceAmbientControl(View rootView,
                                 ScrollStateListener stateListener) {
        super(rootView, stateListener);

        TextView descriptionView = rootView.findViewById(getDescriptionViewId());
        // getDescriptionViewId is called during the base constructor, before subclass fields are
        // assigned, so implementations must return a constant.
        descriptionView.setText(rootView.getResources().getString(getDescriptionStringId()));
    }

    protected abstract int getDescriptionViewId();
    protected int getDescriptionStringId() { return R.string.balance_ambient_description; }

    @Override
    protected boolean isEnabledByDefault() {
        return !ConfigManager.getDeviceType().supportsBusinessMode();
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled()
                && rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected int toSliderValue(int modelValue) {
        // Mirrors the range: with a max of 10, model 3 becomes slider 7, and toModelValue maps 7
        // back to 3.
        return getMaxValue() - modelValue;
    }

    @Override
    protected int toModelValue(int sliderValue) {
        return getMaxValue() - sliderValue;
    }

    @Override
    protected int getMaxValue() {
        return ConfigManager.getDeviceType().getMaxPayloadSize();
    }

    @Override
    protected int getMinValue() {
        return 0;
    }

    @Override
    protected DeviceSetting getModel() {
        return DeviceSetting.BALANCE_AMBIENT;
    }
}
