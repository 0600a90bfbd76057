/*
 * Maps a T-coil ambient balance gain, stored on the device as an amount up to T_MODE_MAX_GAIN,
 * onto a slider of step indices. Slider index i stands for the fraction (i + 1) / (steps + 1) of
 * the max gain, so both conversions go through that fraction, and the index range is 0 to steps -
 * 1. If the max gain is still 0 at initialize, the slider stays locked and a packet listener waits
 * for command 2093 before unlocking and binding. clear removes that listener if it is still
 * waiting.
 */
package app.dashboard2;

import android.os.Message;
import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarControls;

import app.dashboard.panel.SliderPanel;
import app.feature.FeatureFlag;
import app.gaia.GaiaProvider;
import app.gaia.packet.GaiaPacket2;
import app.gatt.EmptyPacketListener;
import app.gatt.PacketListener;
import app.property.DeviceSetting;
import app.seekbar.dot.DotPosition;
import app.state2.ScrollStateListener;
import callstate.AnalyticsTracker;

/**
 * Implements logic of panel "T-Coil Ambient Balance" for various models.
 */
public class CoilAmbientBalanceControl extends SliderPanel {

    /**
     * Highest slider index, steps - 1; set in initialize and returned by getMaxValue, so it stays
     * 0 until initialize runs.
     */
    private int maxIndex;
    private PacketListener listener;

    private String describeValue (SeekBarControls controls) {
        float gain = toGain (controls.getValue());
        float minGain = toGain (controls.getMinValue());
        float maxGain = toGain (controls.getMaxValue());

        // Developer display in the form gain (index), [min gain; max gain]; the gains are
        // fractions of the max gain, not device values.
        return gain + " (" + controls.getValue() + "), [" + minGain + "; " + maxGain + "]";
    }

    @Override
    protected void bindSlider () {
        // The formatter is installed before super.bindSlider runs.
        if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
            slider.setDevValueFormatter(this::describeValue);
        }

        super.bindSlider();
        slider.setAnchorValue (getMaxValue() / 2);
        slider.setDotPositions(DotPosition.ANCHOR);
    }

    @Override
    public void clear() {
        super.clear();
        if (listener != null) {
            GaiaProvider.getInstance().removeListener(listener);
            listener = null;
        }
    }

    @Override
    protected int toSliderValue(int modelValue) {
        final float maxGain = DeviceSetting.T_MODE_MAX_GAIN.getStoredValue();
        // Example with max gain 60 and 5 steps: model 30 gives 0.5 * 6 = 3, shifted to index 2;
        // model 0 gives -1 and is clamped to 0.
        float relativeGain = ((float) modelValue) / maxGain;

        int normalizedPosition = Math.round (relativeGain
                * (FeatureFlag.T_COIL_AMBIENT_BALANCE_STEPS_COUNT.getValue() + 1));

        // Slider index i stands for gain (i + 1) / (steps + 1), so the position is shifted down by one

        normalizedPosition--;

        // Out-of-range results are pulled to the nearest end of 0..maxIndex.
        return Math.min (maxIndex, Math.max (0, normalizedPosition));
    }

    private float toGain (int sliderValue) {
        return (float) (sliderValue + 1) / (float) (FeatureFlag.T_COIL_AMBIENT_BALANCE_STEPS_COUNT.getValue() + 1);
    }

    @Override
    protected int toModelValue(int sliderValue) {
        float gain = toGain (sliderValue);
        int maxGain = DeviceSetting.T_MODE_MAX_GAIN.getStoredValue();

        // Example with max gain 60 and 5 steps: index 2 gives round(60 * 3 / 6) = 30, and the top
        // index 4 gives 50.
        return Math.round (maxGain * gain);
    }

    @Override
    protected void initialize() {
        // Assigned before any binding, because bindSlider reads getMaxValue.
        maxIndex = FeatureFlag.T_COIL_AMBIENT_BALANCE_STEPS_COUNT.getValue() - 1;
        // Binding waits while the stored max gain is 0, since toSliderValue divides by it.
        if (DeviceSetting.T_MODE_MAX_GAIN.getStoredValue() == 0) {
            slider.setLocked(true);
            listener = new EmptyPacketListener () {
                @Override
                public void onPacketReceived(Message message, GaiaPacket2 packet, int commandId) {
                    if (commandId == 2093) {
                        // Removed on the first 2093 packet, so the unlock and bind happen only
                        // once.
                        GaiaProvider.getInstance().removeListener(this);
                        listener = null;

                        slider.setLocked (false);
                        bindSlider();
                    }
                }
            };

            GaiaProvider.getInstance().addListener (listener);
        } else {
            bindSlider();
        }

        // Runs in both branches, whether binding happened now or was deferred.
        AnalyticsTracker.refreshTCoilGains();
    }

    public CoilAmbientBalanceControl(View rootView, ScrollStateListener stateListener) {
        super(rootView, stateListener);
    }

    @Override
    protected boolean isEnabledByDefault() {
        // On by default only when T-coil is enabled and the T-coil profile equals 1.
        return DeviceSetting.T_COIL_ENABLE_STATUS.isEnabled()
                && DeviceSetting.T_COIL_PROFILE.getStoredValue() == 1;
    }

    @Override
    protected int getMaxValue() {
        return maxIndex;
    }

    @Override
    protected int getMinValue() {
        return 0;
    }

    @Override
    protected DeviceSetting getModel() {
        return DeviceSetting.T_COIL_AMBIENT_BALANCE_GAIN;
    }

    @Override
    protected int getSliderViewId() {
        return R.id.dashboard_ph_t_mode_transparency_seek_bar_control;
    }
}
