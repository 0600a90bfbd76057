/*
 * Callbacks that tell an update screen it was prevented, must prompt the user, or may start.
 */
package app.common;

public interface UpdateScreen {

    void onPrevented(UpdatePreventReason preventReason);

    void onBeforeUpdateStart();

    void onFlashFormatRequest();

    void onUpdateStarted();

    void onBatteryLevelRequest();

    void onUpdateAllowed();
}
