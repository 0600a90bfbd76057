/*
 * Adds an enabled-state callback to the inherited noise callbacks.
 */
package app.hearing2;

public interface ControlListener extends NoiseListener {
    void onEnabledChanged(boolean enabled);
}
