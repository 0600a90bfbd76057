/*
 * A BalanceAmbientControl bound to the TNT balance description and slider view ids. While enabled,
 * it hides its whole root view when locked and shows it again when unlocked.
 */
package app.tnt;

import android.view.View;

import com.jaldevan.application.R;

import app.dashboard2.BalanceAmbientControl;
import app.state2.ScrollStateListener;

public class TntBalanceControl extends BalanceAmbientControl {

    @Override
    public void setLocked(boolean locked) {
        super.setLocked(locked);

        // When the control is not enabled, locking leaves the root view's visibility unchanged.
        if (enabled) {
            rootView.setVisibility(locked ? View.GONE : View.VISIBLE);
        }
    }

    public TntBalanceControl(View rootView, ScrollStateListener scrollStateListener) {
        super(rootView, scrollStateListener);
    }

    @Override
    protected int getDescriptionViewId() {
        return R.id.tnt_balance_description;
    }

    @Override
    protected int getSliderViewId() {
        return R.id.tnt_balance_seek_bar_control;
    }

}
