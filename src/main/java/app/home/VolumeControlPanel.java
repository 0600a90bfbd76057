/*
 * Drives a horizontal seek bar for a volume whose min, max, current and mode settings the subclass
 * supplies. The slider's minimum sits one below the device minimum, and that extra position means
 * speaker mode off. A drag or decrease to it turns the mode off, a drag above it while the mode is
 * off opens a confirmation dialog, and increase while off turns the mode on. Setting changes
 * arrive through four listeners and only update the view, while user actions go through
 * applyThrottle to tryApplyVolume.
 */
package app.home;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableScrollView;
import com.jaldevan.application.tool.view.seekbar.horizontal.HorizontalSeekBarControlView;

import app.gatt.TaskQueue;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.property.StateRegistry;
import app.seekbar.dot.FixedDotValue;
import app.state2.ValueListener;

import app.dialog.DialogHelper;

import throttle.ThrottledAction;

import app.feature.FeatureFlag;

public abstract class VolumeControlPanel extends ControlPanel {
    protected HorizontalSeekBarControlView seekBar;
    /**
     * Slider drags and both buttons go through this one throttle. unbindSettings cancels it so no
     * queued write runs afterwards.
     */
    private final ThrottledAction applyThrottle = new ThrottledAction(FeatureFlag.SLIDER_APPLY_MIN_INTERVAL.getValue());
    private final ValueListener minListener;
    private final ValueListener maxListener;
    private final ValueListener currentListener;
    private final ValueListener modeListener;
    private TaskQueue pendingDialog;

    /**
     * super(parent) has already run bindViews and setupSlider before these listeners exist, so the
     * initial view comes from stored values and the listeners are registered last.
     */
    public VolumeControlPanel(LockableScrollView parent) {
        super(parent);
        minListener = this::onMinChanged;
        maxListener = this::onMaxChanged;
        currentListener = this::onCurrentChanged;
        modeListener = this::onModeChanged;

        updateSpeakerMode(getSpeakerModeSetting().isEnabled());
        StateRegistry registry = PropertyProvider.getInstance();
        registry.addListener(getSpeakerModeSetting(), modeListener);
        registry.addListener(getCurrentSetting(), currentListener);
        registry.addListener(getMinSetting(), minListener);
        registry.addListener(getMaxSetting(), maxListener);
    }

    protected abstract DeviceSetting getMaxSetting();

    protected abstract DeviceSetting getMinSetting();

    protected abstract DeviceSetting getCurrentSetting();

    protected abstract DeviceSetting getSpeakerModeSetting();

    private void onCurrentChanged(int current) {
        applyVolumeValue(current, false);
    }

    private void onModeChanged(int speakerMode) {
        updateSpeakerMode(DeviceSetting.isOnValue(speakerMode));
    }

    /**
     * Example: device min 1 gives slider min 0, and the decrease button stays active while the
     * stored volume is above that off position.
     */
    private void onMinChanged(int min) {
        min -= 1;
        seekBar.setMinValue(min);
        seekBar.setMaxValue(getMaxSetting().getStoredValue());
        updateDotPositions();
        seekBar.setDecreaseButtonActive(min < getCurrentSetting().getStoredValue());
    }

    /**
     * The min is re-read so both bounds stay in step; increase is enabled only while the stored
     * volume is below the new max.
     */
    private void onMaxChanged(int max) {
        seekBar.setMinValue(getMinSetting().getStoredValue() - 1);
        seekBar.setMaxValue(max);
        updateDotPositions();
        seekBar.setIncreaseButtonEnabled(max > getCurrentSetting().getStoredValue());
    }

    protected int getSliderViewId() {
        return R.id.main_home_volume_control;
    }

    /**
     * Turning on restores the stored volume only when the slider still sits at the off position
     * and no dialog is pending. Turning off parks the slider at the off position with decrease
     * hidden and increase shown, because increase is what switches the mode back on.
     */
    protected void updateSpeakerMode(boolean speakerMode) {
        if (speakerMode) {
            if (pendingDialog == null && seekBar.getValue() == seekBar.getMinValue()) {
                applyVolumeValue(getCurrentSetting().getStoredValue(), true);
            }
        } else {
            showVolume(seekBar.getMinValue(), true, false, true);
        }
    }

    /**
     * The value, decrease and increase callbacks set here all reach the device through
     * applyThrottle.
     */
    protected void setupSlider() {
        seekBar.setMinValue(getMinSetting().getStoredValue() - 1);
        seekBar.setMaxValue(getMaxSetting().getStoredValue());
        seekBar.setValueChangeListener(this::onValueChanged);
        seekBar.setDecreaseAction(100, this::onDecreaseClicked);
        seekBar.setIncreaseAction(100, this::onIncreaseClicked);
        applyVolumeValue(getCurrentSetting().getStoredValue(), false);
        updateDotPositions();
    }

    protected void showVolume(int volume, boolean smooth, boolean showDecrease, boolean showIncrease) {
        seekBar.setValue(volume, smooth);
        seekBar.setDecreaseButtonActive(showDecrease);
        seekBar.setIncreaseButtonEnabled(showIncrease);
    }

    /**
     * With speaker mode off, increase leaves the volume alone and only switches the mode on.
     */
    private void onIncreaseClicked() {
        if (getSpeakerModeSetting().isEnabled()) {
            int current = getCurrentSetting().getStoredValue();
            if (current < getMaxSetting().getStoredValue()) {
                int newVolume = current + 1;
                scheduleVolume(newVolume, false);
            }
        } else {
            applyThrottle.submit(this::setSpeakerModeOn);
        }
    }

    /**
     * Stops at the off position. Example: with device min 1 and stored volume 1, newVolume 0
     * reaches tryApplyVolume, which turns speaker mode off.
     */
    private void onDecreaseClicked() {
        int volume = getCurrentSetting().getStoredValue();
        int min = getMinSetting().getStoredValue() - 1;

        if (volume > min) {
            int newVolume = volume - 1;
            scheduleApply(newVolume, min, false);
        }
    }

    @Override
    public void unbindSettings() {
        super.unbindSettings();
        seekBar.clear();
        applyThrottle.cancel();
    }

    private void onValueChanged(int value) {
        scheduleVolume(value, true);
    }

    private void setSpeakerModeOn() {
        PropertyProvider.applyValue(getSpeakerModeSetting(), 1);
    }

    @Override
    protected void bindViews(LockableScrollView parent) {
        seekBar = parent.findViewById(getSliderViewId());
        setupSlider();
        seekBar.setScrollStateListener(parent);
    }

    @Override
    protected void unregisterSettings(PropertyProvider provider) {
        provider.removeListener(getSpeakerModeSetting(), modeListener);
        provider.removeListener(getCurrentSetting(), currentListener);
        provider.removeListener(getMinSetting(), minListener);
        provider.removeListener(getMaxSetting(), maxListener);
    }

    /**
     * Captures volume, min and showDialog now; the throttle decides when, or whether,
     * tryApplyVolume runs.
     */
    private void scheduleApply(int volume, int min, boolean showDialog) {
        applyThrottle.submit(() -> tryApplyVolume(volume, min, showDialog));
    }

    /**
     * There are three outcomes. Above the off position with the mode on, the volume is written.
     * Above it with the mode off, one dialog opens and pendingDialog blocks more until it is
     * dismissed. At or below it with the mode on, the mode is switched off. At the off position
     * with the mode already off, nothing happens.
     */
    private void tryApplyVolume(int volume, int min, boolean showDialog) {
        DeviceSetting speakerMode = getSpeakerModeSetting();
        DeviceSetting currentVolume = getCurrentSetting();

        if (volume > min) {
            if (speakerMode.isEnabled()) {
                PropertyProvider.applyValue(currentVolume, volume);
            } else if (pendingDialog == null) {
                pendingDialog = DialogHelper.show(new DialogHelper.DialogCallback() {
                    @Override
                    public void onDismissed(boolean confirmed) {
                        pendingDialog = null;
                    }

                    @Override
                    public DeviceSetting getModeSetting() {
                        return speakerMode;
                    }

                    @Override
                    public DeviceSetting getVolumeSetting() {
                        return currentVolume;
                    }

                    @Override
                    public int getVolume() {
                        // For slider drags the dialog reads the slider's live value; otherwise it
                        // uses the volume captured when the action was scheduled.
                        return showDialog ? seekBar.getValue() : volume;
                    }
                });
            }
        } else if (speakerMode.isEnabled()) {
            PropertyProvider.applyValue(speakerMode, 0);
        }
    }

    private void scheduleVolume(int value, boolean showDialog) {
        scheduleApply(value, getMinSetting().getStoredValue() - 1, showDialog);
    }

    /**
     * While speaker mode is off the slider shows the off position whatever newValue is. Example:
     * with min 1, max 10, mode on and value 10, the slider shows 10, decrease is active and
     * increase is disabled.
     */
    private void applyVolumeValue(int newValue, boolean animate) {
        boolean speakerOn = getSpeakerModeSetting().isEnabled();
        int volume;
        if (speakerOn) {
            volume = newValue;
        } else {
            volume = seekBar.getMinValue();
        }
        showVolume(volume, animate,
                volume > getMinSetting().getStoredValue() - 1,
                volume < getMaxSetting().getStoredValue());
    }

    /**
     * Puts one dot at the midpoint of the device range, rounding down. Example: slider 0..10 gives
     * device min 1 and max 10, so center is 1 + 9/2 = 5.
     */
    private void updateDotPositions() {
        int min = seekBar.getMinValue() + 1;
        int max = seekBar.getMaxValue();
        int center = min + ((max - min) / 2);

        seekBar.setDotPositions(new FixedDotValue(center));
    }
}
