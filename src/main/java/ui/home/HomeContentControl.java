/*
 * Base class for the preset-button home layouts. On top of the inherited personal hearing volume
 * control, it keeps one preset button highlighted to match the device's personal hearing profile.
 * A listener registered at construction, and removed in unregisterSettings, passes profile changes
 * to applyPreset. Speaker mode changes either reapply the stored profile or clear the highlight.
 * Every path in this class ends in selectPreset, which tracks the highlighted index. Subclasses
 * must fill presetButtons in bindViews, in profile order, before any selection arrives.
 */
package ui.home;

import android.util.Log;
import android.view.View;

import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state2.ValueListener;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.main.view.CategoryButton;
import com.jaldevan.application.tool.view.LockableScrollView;

import java.util.List;
import java.util.Objects;

import app.home.VolumeControlPanel;

public abstract class HomeContentControl extends VolumeControlPanel {

    protected final ValueListener profileListener = this::onProfileChanged;
    protected View dashboardButton;
    protected List<CategoryButton> presetButtons;
    /**
     * Index of the highlighted button, or null when no button is highlighted.
     */
    protected Integer selectedPreset;

    public HomeContentControl(LockableScrollView root) {
        super(root);
        PropertyProvider.getInstance().addListener(DeviceSetting.PERSONAL_HEARING_PROFILE, profileListener);
    }

    /**
     * A profile report that arrives while personal hearing is off clears the highlight instead of
     * showing the profile.
     */
    private void onProfileChanged(int value) {
        if (DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.isEnabled()) {
            applyPreset(value);
        } else {
            selectPreset(null);
        }
    }

    protected void selectPreset(Integer index) {
        // Repeated values, including null after null, change nothing.
        if (Objects.equals(index, selectedPreset)) {
            return;
        }

        if (index != null) {
            // An index outside the bound buttons, such as profile 3 on a three-button layout or
            // -1 for a profile not yet read, is logged and ignored, and the previous selection
            // stays.
            if (index < 0 || index >= presetButtons.size()) {
                Log.e("HomeContentControl", "applyPresetUi: index = " + index + " but buttons count = " + presetButtons.size());
                return;
            }
            // The new button is selected before the old one is cleared. For example, going from 2
            // to 0 selects button 0, deselects button 2 and stores 0.
            presetButtons.get(index).setSelected(true);
        }

        if (selectedPreset != null) {
            presetButtons.get(selectedPreset).setSelected(false);
        }

        selectedPreset = index;
    }

    @Override
    protected void bindViews(LockableScrollView root) {
        super.bindViews(root);
        dashboardButton = root.findViewById(R.id.main_home_dashboard_button);
    }

    @Override
    protected void unregisterSettings(PropertyProvider provider) {
        super.unregisterSettings(provider);
        provider.removeListener(DeviceSetting.PERSONAL_HEARING_PROFILE, profileListener);
    }

    @Override
    protected void updateSpeakerMode(boolean enabled) {
        super.updateSpeakerMode(enabled);

        // The dashboard button's enabled state follows the speaker mode state.
        dashboardButton.setEnabled(enabled);

        if (enabled) {
            applyCurrentPreset();
        } else {
            selectPreset(null);
        }
    }

    /**
     * Reads the cached profile rather than waiting for a listener callback.
     */
    protected void applyCurrentPreset() {
        Integer preset = DeviceSetting.PERSONAL_HEARING_PROFILE.getStoredValue();
        selectPreset(preset);
    }

    /**
     * This is the overridable step between a reported profile and the highlighted button.
     */
    protected void applyPreset(Integer index) {
        selectPreset(index);
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        dashboardButton.setOnClickListener(clickListener);
    }


    @Override
    protected DeviceSetting getSpeakerModeSetting() {
        return DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS;
    }

    @Override
    protected DeviceSetting getMaxSetting() {
        return DeviceSetting.PERSONAL_HEARING_VOLUME_MAX_VALUE;
    }

    @Override
    protected DeviceSetting getMinSetting() {
        return DeviceSetting.PERSONAL_HEARING_VOLUME_MIN_VALUE;
    }

    @Override
    protected DeviceSetting getCurrentSetting() {
        return DeviceSetting.PERSONAL_HEARING_VOLUME;
    }
}
