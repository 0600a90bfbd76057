package app.state;

import java.util.ArrayList;
import java.util.List;

import ui.touch.TouchPoint;

/**
 * Active when a target is bound or computeEnabled is true. Listeners run in insertion order and
 * may be added twice.
 */
public abstract class AbstractObservable implements ObservableState
{
    private final List<StateListener> listeners = new ArrayList<>(2);
    protected TouchPoint target;

    private void notifyListeners(boolean isEnabledBefore, boolean isEnabledAfter)
    {
        for (StateListener listener: listeners)
        {
            listener.onStateChanged(isEnabledBefore, isEnabledAfter);
        }
    }

    /**
     * Binds a touch target to this state and reports the active state before and after
     * the change
     */
    public void setTarget(TouchPoint target)
    {
        // Read before assignTarget so the reported pair spans the change. onTargetChanged fires
        // first, then onStateChanged, even when both values are equal.
        final boolean enabled = isActive();
        assignTarget(target);
        onActiveChanged(enabled, isActive());
    }

    /**
     * Triggers all listeners to be re-notified with the current active state
     */
    public final void renotifyListeners()
    {
        // We're not changing state, but we want to notify listeners
        boolean enabled = isActive();
        notifyListeners(enabled, enabled);
    }

    /**
     * Sets the target for this observable
     */
    protected final void assignTarget(TouchPoint target)
    {
        final boolean hadTargetBefore = hasTarget();
        this.target = target;
        final boolean hasTargetAfter = hasTarget();

        // Fires only when target presence flips; swapping one non-null target for another notifies
        // nothing.
        if (hadTargetBefore != hasTargetAfter)
        {
            for (StateListener listener: listeners)
            {
                listener.onTargetChanged(hasTargetAfter);
            }
        }
    }

    @Override
    public boolean isActive()
    {
        // A bound target makes the state active whatever computeEnabled returns.
        return hasTarget() || computeEnabled();
    }

    public abstract boolean computeEnabled();

    @Override
    public void removeListener(StateListener listener)
    {
         listeners.remove(listener);
    }

    @Override
    public boolean hasTarget()
    {
        return target != null;
    }

    @Override
    public void addListener(StateListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public TouchPoint getTarget()
    {
        return target;
    }

    /**
     * Subclasses may override to intercept changes; this default forwards to every listener.
     */
    protected void onActiveChanged(boolean isEnabledBefore, boolean isEnabledAfter)
    {
        notifyListeners(isEnabledBefore, isEnabledAfter);
    }
}
