/*
 * Callback for a Bluetooth device's connection state changing, given as a boolean.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;

public interface BtConnectionListener {
    void onConnectionChanged(BluetoothDevice device, boolean isConnected);
}
