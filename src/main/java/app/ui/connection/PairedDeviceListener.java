package app.ui.connection;

import android.bluetooth.BluetoothDevice;

import app.state2.ValueListener2;

/**
 * The paired list fires onRemoveClicked from the remove icon.
 */
public interface PairedDeviceListener extends ValueListener2<BluetoothDevice>
{
    void onRemoveClicked(BluetoothDevice device);
}
