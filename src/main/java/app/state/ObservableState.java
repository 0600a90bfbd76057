package app.state;

import ui.touch.TouchPoint;

/**
 * State that counts as active through a bound target or its own condition and reports changes to
 * listeners.
 */
public interface ObservableState
{
    /**
     * Whether the observed state is active, i.e. present on a target or currently enabled.
     */
    boolean isActive();

    void refresh();

    /**
     * Returns the current target
     */
    TouchPoint getTarget();

    /**
     * Returns true if a target is set
     */
    boolean hasTarget();

    /**
     * Adds a listener to this state
     */
    void addListener(StateListener listener);

    /**
     * Removes a listener linked to this state
     */
    void removeListener(StateListener listener);
}
