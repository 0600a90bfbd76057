package app.hearing3;

/**
 * A task that must know when the device may have lost DSP values changed in the app.
 */
public interface LayoutChangeListener {
    void onDspValuesLost();
}
