package app.state2;

/**
 * Told when the app comes to the foreground or goes to the background.
 */
public interface ToggleListener
{
    void onAppForeground();
    void onAppBackground();
}
