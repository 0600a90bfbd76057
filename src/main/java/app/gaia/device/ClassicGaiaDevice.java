/*
 * Routes each GaiaDevice operation to the shared GaiaManager singleton, passing the fixed value 10
 * as the first argument of every notification and packet call. It reports itself as not low
 * energy, and its link comes from GaiaDeviceHelper.linkOf rather than a stored controller.
 */
package app.gaia.device;

import android.bluetooth.BluetoothDevice;

import app.connection.DeviceController;
import app.gaia.manager.GaiaManager;
import app.gaia.transport.GaiaRequest;

public class ClassicGaiaDevice implements GaiaDevice {

    /**
     * Fetched once at construction, so every instance uses the same manager.
     */
    private final GaiaManager manager = GaiaManager.getInstance();

    @Override
    public boolean isConnected() {
        return this.manager.isConnected();
    }

    @Override
    public boolean isLowEnergy() {
        return false;
    }

    @Override
    public void enableNotification(GaiaRequest option) throws IllegalArgumentException {
        this.manager.registerNotification(10, option);
    }

    @Override
    public void requestNotification(GaiaRequest mode) {
        this.manager.getNotification(10, mode);
    }

    @Override
    public void sendPacket(int id, byte... payload) {
        this.manager.sendPacket(10, id, payload);
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        return this.manager.getBluetoothDevice();
    }

    @Override
    public DeviceController getLink() {
        return GaiaDeviceHelper.linkOf(this);
    }

    @Override
    public void disconnect() {
        this.manager.disconnect();
    }
}
