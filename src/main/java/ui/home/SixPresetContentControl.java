/*
 * Drives the six-button home layout. Four buttons pick personal hearing profiles 0 to 3, and two
 * more pick T-coil profiles 0 and 1, which are shown at button indices 4 and 5. Clicks send the
 * chosen profile to the device, through a throttle on low-energy connections. In this class the
 * highlight changes only through selectPreset, driven by listeners for the personal profile, the
 * T-coil enable state, the T-coil profile and the tinnitus masking state. While T-coil is on, its
 * profile takes precedence over the personal profile, and the listeners clear the highlight while
 * personal hearing is off.
 */
package ui.home;

import android.view.View;

import app.gaia.GaiaProvider;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.property.StateRegistry;
import app.screens.factory.ProfileSyncMode;
import app.state2.ValueListener;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.main.view.CategoryButton;
import com.jaldevan.application.tool.view.LockableScrollView;

import java.util.ArrayList;

import app.feature.FeatureFlag;
import throttle.ThrottledAction;

public class SixPresetContentControl extends HomeContentControl {

    private final ValueListener coilEnableListener = this::onCoilEnableChanged;
    private final ValueListener coilProfileListener = this::onCoilProfileChanged;
    private final ValueListener tntEnableListener = this::setTinnitusMaskingVisibility;
    /**
     * Stays null unless the connection is low energy, in which case runThrottled runs actions at
     * once.
     */
    private ThrottledAction throttler;
    private View tinnitusMaskingButton;

    public SixPresetContentControl(LockableScrollView root, View.OnClickListener tinnitusMaskingClickListener) {
        super(root);
        if (GaiaProvider.getInstance().isLowEnergy()) {
            // The throttle is built with the feature flag's minimum interval between applied
            // actions.
            throttler = new ThrottledAction(FeatureFlag.SLIDER_APPLY_MIN_INTERVAL.getValue());
        }
        // tinnitusMaskingButton must already be bound, because the listener is set on it directly.
        setTinnitusMaskingClickListener(tinnitusMaskingClickListener);

        StateRegistry provider = PropertyProvider.getInstance();
        provider.addListener(DeviceSetting.T_COIL_ENABLE_STATUS, coilEnableListener);
        provider.addListener(DeviceSetting.T_COIL_PROFILE, coilProfileListener);
        provider.addListener(DeviceSetting.TNT_ENABLE_STATE, tntEnableListener);
    }

    /**
     * The argument is the T-coil enable state, not the personal hearing state. For example, with
     * personal hearing on, T-coil on and stored coil profile 1, button 5 is selected; with T-coil
     * off, the stored personal profile is selected instead. The dashboard button is enabled only
     * while personal hearing is on.
     */
    private void applyPersonalHearingState(boolean enabled) {
        if(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.isEnabled()) {
            if (enabled) {
                int preset = getCoilPresetIndex();
                selectPreset(preset);
            } else {
                Integer preset = DeviceSetting.PERSONAL_HEARING_PROFILE.getStoredValue();
                selectPreset(preset);
            }
            dashboardButton.setEnabled(true);
        } else {
            //If personal hearing is off, clear the selection and disable the button
            selectPreset(null);
            dashboardButton.setEnabled(false);
        }
    }

    private void onCoilProfileChanged(int value) {
        if(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.isEnabled()) {
            if (DeviceSetting.T_COIL_ENABLE_STATUS.isEnabled()) {
                // For example, coil profile 1 becomes button 5.
                int preset = value + 4;
                selectPreset(preset);
            } else {
                // With T-coil off, a coil profile report falls back to showing the stored personal
                // profile.
                int preset = DeviceSetting.PERSONAL_HEARING_PROFILE.getStoredValue();
                selectPreset(preset);
            }
        } else {
            selectPreset(null);
        }
    }

    private void runThrottled(Runnable action) {
        // A local copy makes the null check and the use see the same reference.
        ThrottledAction throttler = this.throttler;
        if (throttler != null) {
            throttler.submit(action);
        } else {
            action.run();
        }
    }

    @Override
    protected void applyCurrentPreset() {
        // The parent calls this when speaker mode turns on. If T-coil is on, the coil button is
        // highlighted instead of the personal profile.
        if (DeviceSetting.T_COIL_ENABLE_STATUS.isEnabled()) {
            int index = getCoilPresetIndex();
            selectPreset(index);
        } else {
            // select the original preset
            super.applyCurrentPreset();
        }
    }

    @Override
    public void unbindSettings() {
        super.unbindSettings();
        // Only low-energy connections have a throttle to cancel.
        ThrottledAction throttler = this.throttler;
        if (throttler != null) {
            throttler.cancel();
        }
    }

    @Override
    protected void bindViews(LockableScrollView root) {
        super.bindViews(root);

        // The first four entries are personal profiles 0 to 3 in list order; the two extra buttons
        // follow them.
        presetButtons = new ArrayList<>(6);
        presetButtons.add(root.findViewById(R.id.main_preset_indoor_button));
        presetButtons.add(root.findViewById(R.id.main_preset_outdoor_button));
        presetButtons.add(root.findViewById(R.id.main_preset_crowd_button));
        presetButtons.add(root.findViewById(R.id.main_preset_live_music_button));

        for (int i = 0; i < 4; i++) {
            final int index = i;
            presetButtons.get(index).setOnClickListener(view -> onPresetClicked(index, view));
        }

        CategoryButton exclusiveButton = root.findViewById(R.id.main_preset_exclusive_button);
        CategoryButton transparentButton = root.findViewById(R.id.main_preset_transparent_button);
        presetButtons.add(exclusiveButton);
        presetButtons.add(transparentButton);

        // The extra buttons send their own index, 0 or 1, as the T-coil profile while sitting at
        // list positions 4 and 5.
        for (int i = 0; i < 2; i++) {
            final int index = i;
            presetButtons.get(index + 4).setOnClickListener(view -> onExtraPresetClicked(index, view));
        }

        tinnitusMaskingButton = root.findViewById(R.id.main_home_tinnitus_masking_button);
        // Visibility is taken from the cached value at bind time; later changes come through
        // tntEnableListener.
        setTinnitusMaskingVisibility(DeviceSetting.TNT_ENABLE_STATE.getStoredValue());

    }

    @Override
    protected void unregisterSettings(PropertyProvider provider) {
        super.unregisterSettings(provider);
        provider.removeListener(DeviceSetting.T_COIL_ENABLE_STATUS, coilEnableListener);
        provider.removeListener(DeviceSetting.T_COIL_PROFILE, coilProfileListener);
        provider.removeListener(DeviceSetting.TNT_ENABLE_STATE, tntEnableListener);
    }


    private void onCoilEnableChanged(int value) {
        boolean coilEnabled = DeviceSetting.isOnValue(value);
        applyPersonalHearingState(coilEnabled);
    }

    private void setTinnitusMaskingVisibility(int value) {
        // The button is visible only when the tinnitus masking state holds a valid value.
        tinnitusMaskingButton.setVisibility(DeviceSetting.isValidValue(value) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void applyPreset(Integer index) {
        int preset;
        // While T-coil is on, the reported personal profile is ignored and the coil button stays
        // highlighted. For example, personal profile 2 with coil profile 0 highlights button 4.
        if (DeviceSetting.T_COIL_ENABLE_STATUS.isEnabled()) {
            preset = getCoilPresetIndex();
        } else {
            preset = index;
        }
        selectPreset(preset);
    }

    // T-coil presets sit after the four personal hearing preset buttons
    private int getCoilPresetIndex() {
        return DeviceSetting.T_COIL_PROFILE.getStoredValue() + 4;
    }

    private static void sendPresetClick(int index) {
        // select original preset
        ProfileSyncMode.forDevice().setPersonalProfile(index);
    }

    /**
     * This only sends the profile and leaves the view unused; the highlight waits for the device's
     * profile report.
     */
    private void onPresetClicked(int index, View view) {
        runThrottled(() -> sendPresetClick(index));
    }

    private static void sendCoilPresetSelect(int coilProfile) {
        // select TCOIL preset
        ProfileSyncMode.forDevice().setTCoilProfile(coilProfile);
    }

    private void onExtraPresetClicked(int index, View view) {
        runThrottled(() -> sendCoilPresetSelect(index));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_idle_content_6_buttons;
    }

    public void setTinnitusMaskingClickListener(View.OnClickListener listener) {
        tinnitusMaskingButton.setOnClickListener(listener);
    }
}
