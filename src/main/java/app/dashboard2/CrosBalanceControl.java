/*
 * Balance slider that is visible only while the stored CROS routing value is bypassed. When
 * binding finds a stored CROS value other than -1, it sets visibility at once and registers a
 * listener. Each later CROS change updates visibility and then runs an optional callback. The
 * listener is removed when the panel unregisters.
 */
package app.dashboard2;

import android.view.View;

import com.jaldevan.application.R;

import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state.RoutingMode;
import app.state2.ScrollStateListener;
import app.state2.ValueListener;

/**
 * Implements logic of panel "Balance" for various models.
 */
public class CrosBalanceControl extends BalanceAmbientControl {

    private ValueListener crosListener;
    private Runnable changeCallback;

    private void onValueChanged (int value) {
        updateVisibility (value);
        // The callback is optional and runs after visibility has been updated.
        if (changeCallback != null) {
            changeCallback.run();
        }
    }

    @Override
    protected void bindSlider() {
        super.bindSlider();

        DeviceSetting cros = DeviceSetting.CROS;
        int modelValue = cros.getStoredValue();

        // With a stored value of -1, visibility is left as it is and no listener is registered.
        if (modelValue != -1) {
            updateVisibility(modelValue);

            crosListener = this::onValueChanged;
            PropertyProvider.getInstance().addListener (cros, crosListener);
        }
    }

    @Override
    protected void unregisterListener() {
        super.unregisterListener();
        if (crosListener != null) {
            PropertyProvider.getInstance().removeListener (DeviceSetting.CROS, crosListener);
        }
    }

    public CrosBalanceControl(View rootView, ScrollStateListener stateListener) {
        super(rootView, stateListener);
    }

    private void updateVisibility (int modelValue) {
        // The inherited isEnabled also checks visibility, so hiding the root view disables the
        // panel as well.
        rootView.setVisibility(RoutingMode.isBypassed(modelValue) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getDescriptionViewId() {
        return R.id.dashboard_ph_balance_description;
    }

    public void setChangeCallback (Runnable callback) {
        this.changeCallback = callback;
    }

    @Override
    protected int getSliderViewId() {
        return R.id.dashboard_ph_balance_seek_bar_control;
    }
}
