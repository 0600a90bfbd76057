/*
 * Subclasses define the combined value in computeState over the protected flags. setFlag writes
 * one flag, recomputes, and updateState calls setState only when the result differs from the
 * stored state.
 */
package app.dotstate;

import app.state2.BooleanCallback;

/**
 * Combines several boolean flags into one state
 * and notifies the listener when that state changes.
 */
public abstract class DotStateBase {

    protected final boolean[] flags;
    private boolean state;
    private final BooleanCallback listener;

    /**
     * Leaves state false and makes no initial notification, so the first setFlag that turns
     * computeState true triggers the first callback.
     */
    public DotStateBase(int length, BooleanCallback listener) {
        flags = new boolean[length];
        for (int i = 0; i < length; i++) {
            flags[i] = false;
        }
        this.listener = listener;
    }

    /**
     * Stores the caller's array itself, not a copy, then computes from the constructor and
     * notifies a non-null listener once with the initial value.
     */
    public DotStateBase(boolean[] flags, BooleanCallback listener) {
        this.flags = flags;
        this.listener = listener;
        setState(computeState());
    }

    protected abstract boolean computeState();

    private void setState(boolean state) {
        this.state = state;
        if (listener != null) {
            listener.onToggle(state);
        }
    }

    public boolean getState() {
        return state;
    }

    private void updateState(boolean state) {
        if (this.state != state) {
            setState(state);
        }
    }

    /**
     * An index outside the array throws ArrayIndexOutOfBoundsException. For example, in an
     * any-flag state with flags [true,false], setFlag(1,true) keeps the state true and notifies
     * nobody.
     */
    public void setFlag(int index, boolean flag) {
        flags[index] = flag;
        updateState(computeState());
    }
}
