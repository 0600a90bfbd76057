package app.state2;

/**
 * A control that can be locked: dimmed and closed to touches.
 */
public interface SeekBarButtons
{
    void setLocked(boolean locked);

    void setLockedAlpha(float alpha);
}
