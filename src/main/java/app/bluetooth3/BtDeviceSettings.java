package app.bluetooth3;

import android.bluetooth.BluetoothDevice;

/**
 * Told when a bonding attempt ends, for the devices it waits for.
 */
public interface BtDeviceSettings {

    void onBondingFinished(BluetoothDevice device, boolean bonded);

    boolean isWaitingForBond(BluetoothDevice device);
}
