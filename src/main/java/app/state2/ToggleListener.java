package app.state2;

/**
 * Callback for confirming or cancelling a toggle.
 */
public interface ToggleListener
{
    void onConfirm();
    void onCancel();
}
