/*
 * Implements GaiaDevice with no device behind it. It reports disconnected and not low energy,
 * returns no Bluetooth device, and its send, notification and disconnect calls do nothing.
 */
package app.gaia.device;

import android.bluetooth.BluetoothDevice;

import app.connection.DeviceController;
import app.gaia.transport.GaiaRequest;

public class NullGaiaDevice implements GaiaDevice {

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isLowEnergy() {
        return false;
    }

    @Override
    public void enableNotification(GaiaRequest option) throws IllegalArgumentException {

    }

    @Override
    public void sendPacket(int id, byte... payload) {

    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        return null;
    }

    /**
     * Unlike the other answers here, the link is not fixed but comes from GaiaDeviceHelper.linkOf.
     */
    @Override
    public DeviceController getLink() {
        return GaiaDeviceHelper.linkOf(this);
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void requestNotification(GaiaRequest mode) {
    }
}
