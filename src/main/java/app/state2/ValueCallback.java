/*
 * Generic callback that hands over one selected value of type T.
 */
package app.state2;

public interface ValueCallback<T>
{
    void onSelected(T value);
}
