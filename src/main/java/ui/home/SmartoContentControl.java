/*
 * Drives the Smarto home layout. The inherited volume control works on the personal hearing
 * settings, and the speaker mode state both enables the dashboard button and plays or stops a
 * Lottie animation. A tinnitus masking button is shown only while its device state holds a valid
 * value. That state is tracked by a listener registered at construction and removed in
 * unregisterSettings, and the initial visibility is taken at bind time. The masking button's click
 * listener is supplied through the constructor or later through its setter.
 */
package ui.home;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableScrollView;

import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state2.ValueListener;

import app.home.VolumeControlPanel;

public class SmartoContentControl extends VolumeControlPanel {

    private LottieAnimationView animationView;
    private View dashboardButton;
    /**
     * LockedSmartoContentControl disables this button after binding.
     */
    protected View tinnitusMaskingButton;
    /**
     * Field initialisers run after super(root) returns, so this listener already exists when the
     * constructor registers it.
     */
    private final ValueListener tntEnableListener = this::setTinnitusMaskingVisibility;

    public SmartoContentControl(LockableScrollView root, View.OnClickListener tinnitusMaskingClickListener) {
        super(root);
        // tinnitusMaskingButton must be bound before this line, because the listener is set on it
        // directly.
        setTinnitusMaskingClickListener(tinnitusMaskingClickListener);
        PropertyProvider.getInstance().addListener(DeviceSetting.TNT_ENABLE_STATE, tntEnableListener);
    }

    private void updateAnimation(boolean enabled) {
        if (enabled) {
            // Stopping the animation does not hide the view, since visibility is not touched here.
            animationView.playAnimation();
        } else {
            animationView.cancelAnimation();
        }
    }

    @Override
    protected void bindViews(LockableScrollView root) {
        super.bindViews(root);

        animationView = root.findViewById(R.id.main_home_animation_view);
        dashboardButton = root.findViewById(R.id.main_home_dashboard_button);
        tinnitusMaskingButton = root.findViewById(R.id.main_home_tinnitus_masking_button);
        // The bind-time visibility uses the cached state; later changes arrive through
        // tntEnableListener.
        setTinnitusMaskingVisibility(DeviceSetting.TNT_ENABLE_STATE.getStoredValue());
    }

    @Override
    protected void unregisterSettings(PropertyProvider provider) {
        super.unregisterSettings(provider);
        provider.removeListener(DeviceSetting.TNT_ENABLE_STATE, tntEnableListener);
    }

    @Override
    protected void updateSpeakerMode(boolean enabled) {
        super.updateSpeakerMode(enabled);
        // The dashboard button and the animation both follow the speaker mode flag.
        dashboardButton.setEnabled(enabled);
        updateAnimation(enabled);
    }
    private void setTinnitusMaskingVisibility(int value) {
        tinnitusMaskingButton.setVisibility(DeviceSetting.isValidValue(value) ? View.VISIBLE : View.GONE);
    }

    public void setTinnitusMaskingClickListener(View.OnClickListener listener) {
        tinnitusMaskingButton.setOnClickListener(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_idle_content_smarto;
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
