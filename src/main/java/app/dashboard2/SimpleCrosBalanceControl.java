package app.dashboard2;

import android.view.View;

import app.state2.ScrollStateListener;

/**
 * Implements logic of panel "Balance" for various models.
 */
public class SimpleCrosBalanceControl extends CrosBalanceControl {

    /**
     * Adds nothing; behaves exactly like CrosBalanceControl.
     */
    public SimpleCrosBalanceControl (View rootView, ScrollStateListener stateListener) {
        super (rootView, stateListener);
    }
}
