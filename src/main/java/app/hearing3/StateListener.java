/*
 * Callback pair: one call for a change of the auto flag, one for a reset.
 */
package app.hearing3;

public interface StateListener {

    void onStateChange(boolean auto);

    void onReset();
}
