/*
 * Media page of the home screen that drives the listen-through volume settings through the
 * VolumeControlPanel base and adds a tone-control section. Its Lottie animation plays while
 * speaker mode is on and is cancelled otherwise.
 */
package app.ui.home;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldevan.application.R;
import com.jaldevan.application.tool.Utils;
import com.jaldevan.application.tool.view.LockableScrollView;
import com.jaldevan.application.tool.view.SizeChangeLinearLayout;

import app.dashboard2.ToneValueControl;
import app.property.DeviceSetting;

import app.home.VolumeControlPanel;

public class HomeMediaPage extends VolumeControlPanel {
    private ToneValueControl toneControlSection;
    private LottieAnimationView animationView;

    public HomeMediaPage(LockableScrollView mainRef) {
        super(mainRef);
    }

    @Override
    public void unbindSettings() {
        // toneControlSection is only set in bindViews, so this relies on bindViews having run
        // first.
        super.unbindSettings();
        toneControlSection.clear();
    }

    @Override
    protected void bindViews(LockableScrollView mainRef) {
        super.bindViews(mainRef);
        // The layout root must be a SizeChangeLinearLayout or this assignment throws.
        SizeChangeLinearLayout rootView = mainRef.findViewById(R.id.lt_content_root);
        animationView = rootView.findViewById(R.id.main_home_media_animation_view);

        // The section is bound to LT_TONE_CONTROL_VALUE through an anonymous subclass.
        toneControlSection = new ToneValueControl(rootView.findViewById(R.id.tone_control_value_section), mainRef) {
            @Override
            protected DeviceSetting getModel() {
                return DeviceSetting.LT_TONE_CONTROL_VALUE;
            }
        };

        // The height listener linking the root and the animation view is attached only if tone
        // control is enabled at bind time; a later change of that state neither attaches nor
        // detaches it.
        if (isToneControlEnabled()) {
            Utils.attachHeightChangeListener(mainRef, rootView, animationView);
        }
    }

    private boolean isToneControlEnabled() {
        return toneControlSection.isEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_media_content;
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

    @Override
    protected void updateSpeakerMode(boolean speakerModeEnabled) {
        // animationView is assigned in bindViews, so a speaker-mode update before binding would
        // find it null.
        super.updateSpeakerMode(speakerModeEnabled);

        if (speakerModeEnabled) {
            animationView.playAnimation();
        } else {
            animationView.cancelAnimation();
        }
    }
}
