package bluetooth.connect;

import android.bluetooth.BluetoothDevice;

import app.connect.ConnectStatusHolder;

/**
 * Receives the connection status of a device.
 */
public interface ConnectionCallback {
    /**
     * Called with the device that the reported status belongs to.
     */
    void onResult(BluetoothDevice bluetoothDevice, ConnectStatusHolder connectionStatus);
}
