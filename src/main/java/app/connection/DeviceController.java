/*
 * Declares the operations a controller for one Bluetooth device offers: sending commands, files
 * and raw bytes, scanning, connecting, reconnecting and disconnecting, MTU updates, upgrade-step
 * confirmation and state queries.
 */
package app.connection;

import android.bluetooth.BluetoothDevice;

import app.command.DeviceCommand;

import java.io.File;

public interface DeviceController {

    void sendCommand(DeviceCommand command);

    void sendFile(File file);

    void startScan();

    void connect();

    void disconnect();

    boolean isReady();

    void confirmUpgradeStep(int type, boolean confirm);

    boolean writeData(byte[] data);

    boolean isConnected();

    BluetoothDevice getDevice();

    void updateMtuSize(int size);

    void reconnect();

    void clearAllDisconnected();
}
