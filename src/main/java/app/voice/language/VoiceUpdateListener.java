package app.voice.language;

/**
 * Notified about the outcome of a voice language update.
 */
public interface VoiceUpdateListener {

    /**
     * Called when the started update has finished.
     *
     * @param success whether the update was successful
     */
    void onResult(boolean success);

    /**
     * Called when the update was prevented before it started.
     */
    void onCancel();
}
