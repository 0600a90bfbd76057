package app.hearing3;

/**
 * Told that unsaved DSP values (BSP point, noise reduction, sound field, volume range) were lost on
 * the headset, e.g. because the user changed its state with a button.
 */
public interface LayoutChangeListener {

    void onDspValuesLost();
}
