package app.brararen;

/**
 * Receives controller state changes and the outcome of applying an brararen.
 */
public interface BrararenListener {

    void onStateChanged(boolean isHeadsetConnected, boolean isPreparedBrararenSet, boolean isApplying);

    void onResultReady(boolean isSuccess);
}
