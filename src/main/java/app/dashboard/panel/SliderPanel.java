/*
 * Base panel binding a seek-bar control to a stored device setting in both directions. User drags
 * and the one-unit step buttons queue a write through a throttled action, converting slider units
 * to model units with toModelValue. Registry changes to the setting flow back through
 * valueListener into updateSliderValue. A panel disabled by isEnabledByDefault hides its root and
 * leaves slider, debouncer and rootView null, so public methods check enabled first.
 */
package app.dashboard.panel;

import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarPanelControls;

import app.feature.FeatureFlag;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state2.ScrollStateListener;
import app.state2.ValueListener;
import throttle.ThrottledAction;

public abstract class SliderPanel extends LockablePanel {

    protected SeekBarPanelControls slider;
    protected ThrottledAction debouncer;
    protected View rootView;

    protected final ValueListener valueListener;

    public SliderPanel(View rootView, ScrollStateListener scrollListener) {
        // Assigned before the enabled check so the final field is set even when the constructor
        // returns early.
        this.valueListener = this::updateSliderValue;

        if (!enabled) {
            rootView.setVisibility(View.GONE);
            return;
        }
        this.rootView = rootView;
        this.slider = rootView.findViewById(getSliderViewId());
        this.slider.setScrollStateListener(scrollListener);
        setView(this.rootView.findViewById(R.id.dashboard_delimiter));

        initialize();
    }

    protected void initialize() {
        bindSlider();
    }

    /**
     * Step buttons move one unit inside the bounds and apply without smoothing, while drags go
     * through onValueChanged with smoothing on.
     */
    private void stepDown() {
        int oldValue = slider.getValue();
        if (oldValue > getMinValue()) {
            int newValue = oldValue - 1;
            scheduleApply(newValue, false);
        }
    }

    private void stepUp() {
        int oldValue = slider.getValue();
        if (oldValue < getMaxValue()) {
            int newValue = oldValue + 1;
            scheduleApply(newValue, false);
        }
    }

    protected abstract int getMinValue();

    protected abstract int getMaxValue();

    private void onValueChanged(int newValue) {
        scheduleApply(newValue, true);
    }

    protected abstract DeviceSetting getModel();

    private void applyValue(int value, boolean smooth) {
        writeValue(value, smooth);
    }

    private void scheduleApply(int value, boolean smooth) {
        debouncer.submit(() -> applyValue(value, smooth));
    }

    protected abstract int getSliderViewId();

    /**
     * Reads rootView, so call this only on an enabled panel after construction; it replaces any
     * earlier locker.
     */
    protected void setLockableViews(int... viewIds) {
        View[] views = new View[viewIds.length];
        for (int i = 0; i < viewIds.length; i++) {
            views[i] = this.rootView.findViewById(viewIds[i]);
        }
        setViewLocker(new ViewLocker(views));
    }

    protected void bindSlider() {
        // The debouncer is built before any listener is attached because every change path submits
        // to it, and the current stored value is shown before the registry listener is added.
        this.debouncer = new ThrottledAction(getApplyInterval());

        this.slider.setMinValue(getMinValue());
        this.slider.setMaxValue(getMaxValue());
        this.slider.setValueChangeListener(this::onValueChanged);

        this.slider.setDecreaseAction(100, this::stepDown);
        this.slider.setIncreaseAction(100, this::stepUp);

        updateSliderValue(getModel().getStoredValue());

        PropertyProvider.getInstance().addListener(
                getModel(),
                valueListener);
    }

    public void resetToMiddle() {
        if (!enabled) return;

        // Integer midpoint in slider units; for example 0 and 9 give 4.
        int middleValue = (slider.getMinValue() + slider.getMaxValue()) / 2;
        scheduleApply(middleValue, false);
    }

    public void clear() {
        if (enabled) {
            slider.clear();
            unregisterListener();
        }
        // debouncer is null on a disabled panel, hence the separate check.
        if (debouncer != null) debouncer.cancel();
    }

    protected void updateSliderValue(int newValue) {
        int sliderValue = toSliderValue(newValue);
        slider.setValue(sliderValue, false);
        // Buttons disable at the ends; with a range of 0 to 10, a value of 10 disables only the
        // increase button.
        slider.setDecreaseButtonEnabled(sliderValue > getMinValue());
        slider.setIncreaseButtonEnabled(sliderValue < getMaxValue());
    }

    @Override
    public void setLocked(boolean locked) {
        if (!enabled) return;

        super.setLocked(locked);
        slider.setLocked(locked);
    }

    @Override
    public void setLockedAlpha(float lockedAlpha) {
        if (!enabled) return;

        super.setLockedAlpha(lockedAlpha);
        slider.setLockedAlpha(lockedAlpha);
    }

    /**
     * The base write ignores smooth and stores the value converted to model units.
     */
    protected void writeValue(int value, boolean smooth) {
        PropertyProvider.applyValue(getModel(), toModelValue(value));
    }

    protected void unregisterListener() {
        PropertyProvider.getInstance().removeListener(getModel(), valueListener);
    }

    protected int toSliderValue(int modelValue) {
        return modelValue;
    }

    protected int toModelValue(int sliderValue) {
        return sliderValue;
    }

    protected int getApplyInterval() {
        return FeatureFlag.SLIDER_APPLY_MIN_INTERVAL.getIntValue();
    }

    public int getCurrentValue() {
        // A disabled panel has no slider, so the stored setting is returned directly.
        if (enabled) {
            return toModelValue(slider.getValue());
        } else {
            return getModel().getStoredValue();
        }
    }

}
