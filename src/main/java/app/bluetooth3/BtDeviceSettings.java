package app.bluetooth3;

import android.bluetooth.BluetoothDevice;

/**
 * Per-device store of the auto-connect flag, keyed by BluetoothDevice.
 */
public interface BtDeviceSettings {

    void setAutoConnect(BluetoothDevice device, boolean isAutoConnect);

    boolean isAutoConnect(BluetoothDevice device);
}
