/*
 * Adapts per-key value listeners to the state callback by pairing each incoming value with the
 * setting key given at construction.
 */
package app.property;

import app.state2.ValueListener;

public abstract class StateListenerBase implements ValueListener, StateCallback {
    private final DeviceSetting state;

    public StateListenerBase(DeviceSetting state) {
        this.state = state;
    }

    /**
     * Final, so subclasses cannot override it and must handle changes in onStateChanged.
     */
    @Override
    public final void onValueChanged(int value) {
        onStateChanged(state, value);
    }

    public DeviceSetting getState() {
        return state;
    }
}
