/*
 * Adds a speaker-mode display to the volume panel. The constructor shows the stored SPEAKER_MODE
 * state and then follows its changes, and subclasses decide what the enabled and disabled states
 * look like. Its extra views are found in bindViews, which the base constructor calls before this
 * constructor body runs.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableScrollView;

import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state2.ValueListener;

public abstract class SpeakerModePanel extends VolumeControlPanel {
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView descriptionView;
    protected LottieAnimationView animationView;
    protected View volumeControlView;
    private final ValueListener speakerModeListener;

    /**
     * super(parent) has already bound the views here, so the subclass show methods can use them on
     * this first call.
     */
    public SpeakerModePanel(LockableScrollView parent) {
        super(parent);
        speakerModeListener = this::onSpeakerModeChanged;

        onSpeakerModeChanged(DeviceSetting.SPEAKER_MODE.getStoredValue());
        PropertyProvider.getInstance().addListener(DeviceSetting.SPEAKER_MODE, speakerModeListener);
    }

    /**
     * isOnValue picks which of the two subclass methods runs, and one of them is called for each
     * value the listener receives, not only when the state flips.
     */
    private void onSpeakerModeChanged(int value) {
        if (DeviceSetting.isOnValue(value)) {
            showSpeakerModeEnabled();
        } else {
            showSpeakerModeDisabled();
        }
    }

    protected abstract void showSpeakerModeEnabled();

    protected abstract void showSpeakerModeDisabled();

    protected void setAnimationPlaying(boolean play) {
        if (play) {
            animationView.playAnimation();
        } else {
            animationView.cancelAnimation();
        }
    }

    @Override
    protected void bindViews(LockableScrollView parent) {
        super.bindViews(parent);
        titleView = parent.findViewById(R.id.main_home_title_proxy);
        subtitleView = parent.findViewById(R.id.main_home_subtitle_proxy);
        descriptionView = parent.findViewById(R.id.main_home_description_proxy);
        animationView = parent.findViewById(R.id.main_home_animation_view);
        volumeControlView = parent.findViewById(R.id.main_home_volume_control);
    }

    /**
     * Removes the base class listeners first, then the one this class added.
     */
    @Override
    protected void unregisterSettings(PropertyProvider provider) {
        super.unregisterSettings(provider);
        provider.removeListener(DeviceSetting.SPEAKER_MODE, speakerModeListener);
    }
}
