package app.state2;

/**
 * Receives a new int value, such as a device setting or a slider position.
 */
public interface ValueListener
{
    void onValueChanged(int value);
}
