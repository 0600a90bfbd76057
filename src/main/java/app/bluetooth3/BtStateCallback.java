/*
 * Receives Bluetooth lifecycle events: start and stop, a device's bond-state change, and new lists
 * of bonded and connected devices, plus a query on whether connecting is allowed.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface BtStateCallback {
    void onStart();

    void onStop();

    boolean canConnect();

    void onBondStateChanged(BluetoothDevice device, int state);

    void onBondedDevicesChanged(List<BluetoothDevice> bondedDevices);

    void onConnectedDevicesChanged(List<BluetoothDevice> connectedDevices);
}
