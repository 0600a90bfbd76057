/*
 * Shows the Smarto layout in a permanently locked state: the slider is locked, the tinnitus
 * masking button is disabled after binding, and speaker mode is forced off whatever the device
 * reports.
 */
package ui.home;

import com.jaldevan.application.tool.view.LockableScrollView;

public class LockedSmartoContentControl extends SmartoContentControl {

    public LockedSmartoContentControl(LockableScrollView root) {
        super(root, null);
        seekBar.setLocked(true);
    }

    @Override
    protected void bindViews(LockableScrollView root) {
        super.bindViews(root);
        tinnitusMaskingButton.setEnabled(false);
    }

    @Override
    protected void updateSpeakerMode(boolean enabled) {
        // Passing false means the parent keeps the dashboard button disabled and the animation
        // stopped.
        super.updateSpeakerMode(false);
    }

    // Locked: always shows the minimum volume
    @Override
    protected void showVolume(int volume, boolean smooth, boolean showDecrease, boolean showIncrease) {
        super.showVolume(seekBar.getMinValue(), smooth, showDecrease, showIncrease);
    }

}
