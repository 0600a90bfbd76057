package app.state2;

/**
 * Receives one value of type T, such as a clicked list item.
 */
public interface ValueListener2<T>
{
    void onValue(T value);
}
