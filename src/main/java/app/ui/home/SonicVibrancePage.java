/*
 * Home page that switches between a listen-through volume slider and a sonic-vibrance toggle
 * depending on speaker mode. The SONIC_VIBRANCE_ENABLE_STATUS value reaches the page through a
 * provider listener registered in the constructor and removed in unregisterSettings, and through
 * the stored value read in bindViews; onEnableStatusChanged then sets the seek bar's value, its
 * buttons and the animation. Moving the seek bar toggles the setting rather than writing the moved
 * value.
 */
package app.ui.home;

import android.content.res.Resources;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableScrollView;
import com.jaldevan.application.tool.view.seekbar.horizontal.HorizontalSeekBarControlView;

import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state2.ValueListener;

import app.home.SpeakerModePanel;

public class SonicVibrancePage extends SpeakerModePanel {
    private HorizontalSeekBarControlView sonicVibranceSeekBar;
    private LottieAnimationView sonicVibranceAnimationView;

    /**
     * @param mainRef parent scroll view
     */
    public SonicVibrancePage(LockableScrollView mainRef) {
        super(mainRef);
        // The listener field is final and must be set here. It is added once per instance and
        // taken off in unregisterSettings.
        sonicVibranceListener = this::onEnableStatusChanged;
        PropertyProvider.getInstance().addListener(DeviceSetting.SONIC_VIBRANCE_ENABLE_STATUS, sonicVibranceListener);
    }

    /**
     * The enable status doubles as the seek-bar value. When on, only the decrease button is
     * enabled and the animation plays; when off, only increase is enabled and the animation stops,
     * so the bar acts as a two-position switch.
     */
    private void onEnableStatusChanged(int enableStatus) {
        sonicVibranceSeekBar.setValue(enableStatus, true);
        if (DeviceSetting.isOnValue(enableStatus)) {
            updateSeekBar(enableStatus, true, true, false);
            sonicVibranceAnimationView.playAnimation();
        } else {
            updateSeekBar(enableStatus, true, false, true);
            sonicVibranceAnimationView.cancelAnimation();
        }
    }

    private void updateSeekBar(int value, boolean animate, boolean decreaseButtonEnabled, boolean increaseButtonEnabled) {
        sonicVibranceSeekBar.setValue(value, animate);
        sonicVibranceSeekBar.setDecreaseButtonEnabled(decreaseButtonEnabled);
        sonicVibranceSeekBar.setIncreaseButtonEnabled(increaseButtonEnabled);
    }

    /**
     * Speaker mode off: the base class's volume seek bar and animation are shown and the
     * sonic-vibrance pair is hidden; showSpeakerModeEnabled does the reverse.
     */
    @Override
    protected void showSpeakerModeDisabled() {
        final Resources resources = titleView.getResources();
        this.titleView.setText(resources.getString(R.string.listen_through));
        this.subtitleView.setText(resources.getString(R.string.home_listen_through_volume_message));
        this.descriptionView.setText(resources.getString(R.string.extract_cables_from_neck_speaker));

        seekBar.setVisibility(View.VISIBLE);
        sonicVibranceSeekBar.setVisibility(View.GONE);

        animationView.setVisibility(View.VISIBLE);
        sonicVibranceAnimationView.setVisibility(View.GONE);
    }

    @Override
    protected void showSpeakerModeEnabled() {
        final Resources resources = titleView.getResources();
        this.titleView.setText(resources.getString(R.string.sonic_vibrance));
        this.subtitleView.setText(resources.getString(R.string.stereo_sound_enhancement));
        this.descriptionView.setText(resources.getString(R.string.activate_personal_hearing_amplification));

        seekBar.setVisibility(View.GONE);
        sonicVibranceSeekBar.setVisibility(View.VISIBLE);

        animationView.setVisibility(View.GONE);
        sonicVibranceAnimationView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindViews(final LockableScrollView mainRef) {
        super.bindViews(mainRef);

        sonicVibranceAnimationView = mainRef.findViewById(R.id.main_home_sonic_vibrance_animation_view);
        sonicVibranceSeekBar = mainRef.findViewById(R.id.main_sonic_vibrance_control);
        sonicVibranceSeekBar.setScrollStateListener(mainRef);
        sonicVibranceSeekBar.initialize();
        // Applies the stored status at once so the controls match before any listener call; this
        // needs the seek bar and animation views assigned just above.
        onEnableStatusChanged(DeviceSetting.SONIC_VIBRANCE_ENABLE_STATUS.getStoredValue());
        // Set after the initial setValue calls, so those calls cannot reach the toggle.
        sonicVibranceSeekBar.setValueChangeListener(SonicVibrancePage::onSeekValueChanged);
    }

    /**
     * Assigned in the constructor after super returns; any use during the super constructor would
     * see it null.
     */
    private final ValueListener sonicVibranceListener;

    @Override
    protected void unregisterSettings(PropertyProvider provider) {
        super.unregisterSettings(provider);
        // Pairs with the addListener in the constructor; the base class's settings are
        // unregistered first.
        provider.removeListener(DeviceSetting.SONIC_VIBRANCE_ENABLE_STATUS, sonicVibranceListener);
    }

    @Override
    protected void updateSpeakerMode(boolean speakerModeEnabled) {
        super.updateSpeakerMode(speakerModeEnabled);
        setAnimationPlaying(speakerModeEnabled);
    }

    /**
     * The seek value is not passed on; only SONIC_VIBRANCE_ENABLE_STATUS is toggled.
     */
    private static void onSeekValueChanged(int value) {
        PropertyProvider.toggleValue(DeviceSetting.SONIC_VIBRANCE_ENABLE_STATUS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_media_content_proxy;
    }

    @Override
    protected DeviceSetting getSpeakerModeSetting() {
        return DeviceSetting.LISTEN_THROUGH_ENABLE_STATUS;
    }

    @Override
    protected DeviceSetting getMaxSetting() {
        return DeviceSetting.LISTEN_THROUGH_VOLUME_MAX_VALUE;
    }

    @Override
    protected DeviceSetting getMinSetting() {
        return DeviceSetting.LISTEN_THROUGH_VOLUME_MIN_VALUE;
    }

    @Override
    protected DeviceSetting getCurrentSetting() {
        return DeviceSetting.LISTEN_THROUGH_VOLUME;
    }
}
