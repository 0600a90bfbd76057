/*
 * Returns AndroidBtConnection for the default adapter, or NullBtConnection when the device has no
 * Bluetooth adapter.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothAdapter;

public final class BtConnectionFactory {
    public static BtConnection create() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? new NullBtConnection() : new AndroidBtConnection(adapter);
    }
}
