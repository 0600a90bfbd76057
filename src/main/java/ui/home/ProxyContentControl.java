/*
 * Drives the proxy home layout, which switches between two presentations with the personal hearing
 * state. With speaker mode enabled it shows idle texts and a static image, and hides the
 * animation, the volume control and the dashboard button. With speaker mode disabled it shows the
 * amplification texts along with the animation, the volume control and the dashboard button.
 * Separately, updateSpeakerMode sets the dashboard button's enabled state and the animation
 * playback from the same flag. Volume bounds and the current volume come from the personal hearing
 * settings.
 */
package ui.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import app.property.DeviceSetting;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableScrollView;

import app.home.SpeakerModePanel;

public class ProxyContentControl extends SpeakerModePanel {

    private ImageView proxyIdleImage;
    private View dashboardButton;

    @Override
    protected void showSpeakerModeDisabled() {
        Resources resources = titleView.getResources();
        titleView.setText(resources.getString(R.string.personal_hearing_amplification));
        subtitleView.setText(resources.getString(R.string.slide_dot_to_adjust_volume));
        descriptionView.setText(resources.getString(R.string.extract_cables_from_neck_speaker));

        dashboardButton.setVisibility(View.VISIBLE);
        // Exactly one of the static image and the animation is visible in each state, because the
        // two show methods swap them.
        proxyIdleImage.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        volumeControlView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showSpeakerModeEnabled() {
        Resources resources = titleView.getResources();
        titleView.setText(resources.getString(R.string.idle_state));
        subtitleView.setText(resources.getString(R.string.ready_for_phone_call_music_play));
        descriptionView.setText(resources.getString(R.string.activate_personal_hearing_amplification));

        // This method only controls visibility; the enabled state is set separately in
        // updateSpeakerMode.
        dashboardButton.setVisibility(View.GONE);
        proxyIdleImage.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);
        volumeControlView.setVisibility(View.GONE);
    }

    public ProxyContentControl(LockableScrollView root) {
        super(root);
    }

    @Override
    protected void bindViews(LockableScrollView root) {
        super.bindViews(root);

        // Both views must exist in the proxy layout, because the show methods and setClickListener
        // use them without null checks.
        dashboardButton = root.findViewById(R.id.main_home_dashboard_button);
        proxyIdleImage = root.findViewById(R.id.main_home_proxy_idle_image_view);
    }

    @Override
    protected void updateSpeakerMode(boolean enabled) {
        super.updateSpeakerMode(enabled);

        dashboardButton.setEnabled(enabled);
        // Animation playback follows the same flag as the dashboard button.
        setAnimationPlaying(enabled);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_idle_content_proxy;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // This must run after bindViews, since dashboardButton is assigned there.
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
