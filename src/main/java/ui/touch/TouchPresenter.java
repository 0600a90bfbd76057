/*
 * Presenter hooks: start, stop, a settable touch-point model, and scroll-state events.
 */
package ui.touch;

import app.state2.ScrollStateListener;

public interface TouchPresenter<V extends TouchPoint> extends ScrollStateListener {
    void onStart();
    void onStop();

    void setModel(V model);
}
