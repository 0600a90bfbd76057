package app.state2;

/**
 * Lets a control switch the scrolling of its container off while it is being dragged.
 */
public interface ScrollStateListener
{
    void setScrollEnabled(boolean enabled);
}
