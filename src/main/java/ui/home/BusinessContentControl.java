/*
 * Shows the home screen's three-preset layout together with a directionality control. Each of the
 * indoor, outdoor and crowd buttons sends its list position to the device as the personal profile,
 * and the parent class highlights whichever profile the device reports back. The directionality
 * panel is created during view binding, follows the speaker mode state along with its title, and
 * is released when settings are unbound.
 */
package ui.home;

import android.view.View;

import app.screens.factory.ProfileSyncMode;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableScrollView;

import java.util.ArrayList;

import app.home.DirectionControlPanel;

public class BusinessContentControl extends HomeContentControl {

    private DirectionControlPanel directionalityControl;
    private View directionalityTitle;

    public BusinessContentControl(LockableScrollView root) {
        super(root);
    }

    /**
     * Sends the index without touching any button and ignores the view; the highlight is left to
     * the parent's profile listener.
     */
    private static void presetClicked(int index, View view) {
        ProfileSyncMode.forDevice().setPersonalProfile(index);
    }

    @Override
    public void unbindSettings() {
        super.unbindSettings();
        directionalityControl.release();
    }

    @Override
    protected void bindViews(LockableScrollView root) {
        super.bindViews(root);

        // List order defines the profile index: indoor is 0, outdoor 1 and crowd 2. The loop below
        // assumes exactly these three entries.
        presetButtons = new ArrayList<>(3);
        presetButtons.add(root.findViewById(R.id.main_preset_indoor_button));
        presetButtons.add(root.findViewById(R.id.main_preset_outdoor_button));
        presetButtons.add(root.findViewById(R.id.main_preset_crowd_button));

        for (int i = 0; i < 3; i++) {
            final int index = i;
            presetButtons.get(index).setOnClickListener(view -> presetClicked(index, view));
        }

        directionalityTitle = root.findViewById(R.id.main_directionality_title);

        directionalityControl = new DirectionControlPanel(root);
    }

    @Override
    protected void updateSpeakerMode(boolean enabled) {
        super.updateSpeakerMode(enabled);

        // The directionality buttons are enabled and disabled together with the parent's speaker
        // mode state.
        directionalityControl.setButtonsEnabled(enabled);

        // The title is dimmed to 40% opacity while disabled rather than disabled itself.
        directionalityTitle.setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_idle_content_business;
    }

}
