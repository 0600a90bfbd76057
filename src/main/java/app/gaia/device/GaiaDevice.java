/*
 * Contract that lets callers drive a GAIA device the same way, whether it is backed by the classic
 * manager, a low-energy controller link or a no-op implementation.
 */
package app.gaia.device;

import android.bluetooth.BluetoothDevice;

import app.connection.DeviceController;
import app.gaia.transport.GaiaRequest;

public interface GaiaDevice {

    boolean isConnected();

    boolean isLowEnergy();

    void enableNotification(GaiaRequest option) throws IllegalArgumentException;

    void requestNotification(GaiaRequest mode);

    void sendPacket(int command, byte... payload);

    BluetoothDevice getBluetoothDevice();

    DeviceController getLink();

    void disconnect();
}
