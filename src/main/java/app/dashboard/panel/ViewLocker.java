/*
 * Dims a fixed set of views to a locked alpha, 0.25 by default, when locked and restores full
 * opacity when unlocked.
 */
package app.dashboard.panel;

import android.view.View;

import app.state2.SeekBarButtons;

public class ViewLocker implements SeekBarButtons {

    private final View[] views;
    private float lockedAlpha = 0.25f;

    public ViewLocker(View... views) {
        this.views = views;
    }

    @Override
    public void setLocked(boolean locked) {
        float alpha = locked ? lockedAlpha : 1f;
        for (View view : this.views) {
            view.setAlpha(alpha);
        }
    }

    @Override
    public void setLockedAlpha(float lockedAlpha) {
        // Takes effect on the next setLocked call; views already dimmed keep their current alpha.
        this.lockedAlpha = lockedAlpha;
    }
}
