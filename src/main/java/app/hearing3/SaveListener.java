package app.hearing3;

/**
 * Follows one DSP save from its start to its result.
 */
public interface SaveListener {

    void onSaveStarted();

    void onSaveFinished(boolean success);
}
