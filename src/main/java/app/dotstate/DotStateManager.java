/*
 * Tracks whether progress is showing or the host reports prepared, and relays the combined any-of
 * result to registered callbacks. The constructor wires the host's two sources into flags 0 and 1
 * of an AnyDotState, and that state's changes fan out through notifyListeners.
 */
package app.dotstate;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.state2.ActivityHost;
import app.state2.BooleanCallback;

public class DotStateManager {

    private final List<BooleanCallback> listeners = new ArrayList<>(2);
    private final DotStateBase dots;

    public DotStateManager(ActivityHost host) {
        // 0 representing progressVisible
        // 1 representing preparedState
        dots = new AnyDotState(2, this::notifyListeners);
        // dots is built before these registrations because each callback writes into it.
        host.getDallaLinManager().setDotStateListener(this::onProgressState);
        host.getBrararenController().setStateListener(this::onPreparedState);
    }

    private void notifyListeners(boolean value) {
        // Plain list iteration, so a callback must not add or remove listeners while it is being
        // notified.
        for (BooleanCallback listener : listeners) {
            listener.onToggle(value);
        }
    }

    private void onProgressState(boolean progressVisible) {
        Log.d("DotState", "testProgressState: " + progressVisible);
        dots.setFlag(0, progressVisible);
    }

    private void onPreparedState(boolean prepared) {
        Log.d("DotState", "preparedState: " + prepared);
        dots.setFlag(1, prepared);
    }

    public void addListener(BooleanCallback listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Stays false until either source first reports true, because the state starts without an
     * initial computation.
     */
    public boolean isActive() {
        return dots.getState();
    }

    /**
     * Removal matches with equals, so pass the same instance that was added; a new method
     * reference is a different object.
     */
    public void removeListener(BooleanCallback listener) {
        listeners.remove(listener);
    }
}
