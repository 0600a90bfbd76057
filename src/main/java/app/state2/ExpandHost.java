package app.state2;

/**
 * Container of expandable sections: scrolls a section that was just expanded into view.
 */
public interface ExpandHost extends ScrollStateListener
{
    void requestScroll(int y);
}
