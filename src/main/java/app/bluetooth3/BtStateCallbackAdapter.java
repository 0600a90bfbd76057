/*
 * Implements BtStateCallback with empty event methods, so subclasses override only the events they
 * need. canConnect is the only member with behaviour: it asks BtFeatureGate, passing this
 * callback.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public class BtStateCallbackAdapter implements BtStateCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean canConnect() {
        // With the gate as shown, this returns false unless a subclass overrides canConnect.
        return BtFeatureGate.isEnabled(this);
    }

    @Override
    public void onBondStateChanged(BluetoothDevice device, int state) {
    }

    @Override
    public void onBondedDevicesChanged(List<BluetoothDevice> bondedDevices) {
    }

    @Override
    public void onConnectedDevicesChanged(List<BluetoothDevice> connectedDevices) {
    }
}
