/*
 * Shows the home screen's four-preset layout. The indoor, outdoor, crowd and live music buttons
 * each send their list position to the device as the personal profile, and the parent class
 * highlights the profile the device reports back.
 */
package ui.home;

import android.view.View;

import app.screens.factory.ProfileSyncMode;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableScrollView;

import java.util.ArrayList;

public class FourPresetContentControl extends HomeContentControl {

    public FourPresetContentControl(LockableScrollView root) {
        super(root);
    }

    private static void presetClicked(int index, View view) {
        ProfileSyncMode.forDevice().setPersonalProfile(index);
    }

    @Override
    protected void bindViews(LockableScrollView root) {
        super.bindViews(root);

        // List order is the profile index, so live music is profile 3; the loop bound of four must
        // match the number of buttons added here.
        presetButtons = new ArrayList<>(4);
        presetButtons.add(root.findViewById(R.id.main_preset_indoor_button));
        presetButtons.add(root.findViewById(R.id.main_preset_outdoor_button));
        presetButtons.add(root.findViewById(R.id.main_preset_crowd_button));
        presetButtons.add(root.findViewById(R.id.main_preset_live_music_button));

        for (int i = 0; i < 4; i++) {
            final int index = i;
            presetButtons.get(index).setOnClickListener(view -> presetClicked(index, view));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_idle_content_4_buttons;
    }

}
