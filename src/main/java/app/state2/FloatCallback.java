/*
 * Callback that receives one float value.
 */
package app.state2;

public interface FloatCallback
{
    void onFloatValue(float value);
}
