package app.state;

/**
 * Receives target and active-state changes; the two state values can be equal on re-notify.
 */
public interface StateListener
{
    /**
     * Called when the target of an observable state is assigned (or cleared)
     */
    void onTargetChanged(boolean hasTarget);
    /**
     * Called with the active state before and after a change
     */
    void onStateChanged(boolean isEnabledBefore, boolean isEnabledNow);
}
