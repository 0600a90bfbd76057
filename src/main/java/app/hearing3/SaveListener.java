package app.hearing3;

/**
 * Hears a DSP save start and its result.
 */
public interface SaveListener {
    void onSaveStarted();

    void onSaveFinished(boolean success);
}
