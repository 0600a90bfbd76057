/*
 * Implements GaiaDevice over a DeviceController link using GaiaProtocolBase framing: outgoing
 * packets go through transmit and end in writePacket, which hands the bytes to the controller.
 * Connection state, the Bluetooth device and disconnect all come straight from the link, and
 * shouldRetry declines every resend.
 */
package app.gaia.device;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.gaia.lib.tool.GaiaException;

import app.connection.DeviceController;
import app.gaia.protocol.GaiaProtocolBase;
import app.gaia.packet.GaiaPacket;
import app.gaia.transport.GaiaRequest;
import app.gaia.transport.GaiaTransport;

public class LeGaiaDevice extends GaiaProtocolBase implements GaiaDevice {

    private final DeviceController link;

    public LeGaiaDevice(GaiaTransport transport, DeviceController deviceLink) {
        super(transport);
        this.link = deviceLink;
        initialize();
    }

    /**
     * The result is whether the controller accepted the write.
     */
    @Override
    protected boolean writePacket(byte[] packet) {
        return link.writeData(packet);
    }

    /**
     * Builds a packet from fixed values and the next sequence number. A GaiaException is logged
     * and swallowed, so enableNotification gives the caller no sign of failure.
     */
    private void sendOption(GaiaRequest option) {
        try {
            transmit(GaiaPacket.create(10, 16385, option, null, nextSequence()));
        } catch (GaiaException e) {
            Log.e("LeGaiaManager", e.getMessage());
        }
    }

    @Override
    protected void onErrorReceived(GaiaPacket packet) {

    }

    @Override
    protected void onAckReceived(GaiaPacket ack) {

    }

    @Override
    protected void onNotification(GaiaPacket notification) {

    }

    @Override
    protected void onTimeout(GaiaPacket unackedPacket) {

    }

    @Override
    protected boolean shouldRetry(GaiaPacket unackedPacket) {
        return false;
    }

    private void sendBytes(int id, byte... payload) {
        transmit(buildPacket(id, payload));
    }

    /**
     * Only the low byte of data is sent; for example, 300 becomes (byte) 44.
     */
    public void sendSetting(int id, int data) {
        sendPacket(id, (byte) data);
    }

    @Override
    public boolean isConnected() {
        return link.isConnected();
    }

    @Override
    public boolean isLowEnergy() {
        return true;
    }

    private void initialize() {

    }

    @Override
    public void enableNotification(GaiaRequest option) throws IllegalArgumentException {
        sendOption(option);
    }

    @Override
    public void sendPacket(int id, byte... payload) {
        sendBytes(id, payload);
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        return link.getDevice();
    }

    @Override
    public DeviceController getLink() {
        return link;
    }

    @Override
    public void disconnect() {
        this.link.disconnect();
    }

    /**
     * Sends the request's value as a one-byte setting under a fixed id, so values above 255 lose
     * their high bits.
     */
    @Override
    public void requestNotification(GaiaRequest mode) {
        sendSetting(16513, mode.getValue());
    }
}
