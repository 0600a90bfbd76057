/*
 * Notified whenever the stored serial number map changes.
 */
package app.serial;

public interface SerialNumberObserver {
    void onSerialNumbersChanged();
}
