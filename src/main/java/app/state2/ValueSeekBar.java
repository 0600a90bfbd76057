package app.state2;

/**
 * A view that can show its raw values as a developer text.
 */
public interface ValueSeekBar
{
    void setDevValuesTextShown(boolean shown);
}
