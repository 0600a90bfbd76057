package app.gaia.protocol;

import app.ear.EarState;
import app.gaia.packet.GaiaPacket;
import app.gaia.packet.GaiaPacket2;
import app.gaia.transport.GaiaTransport;

/**
 * Builds GAIA packets for one transport, hands their bytes to the subclass's write hook, and
 * sorts the packets it parses into acknowledgements, errors and notifications.
 */
public abstract class GaiaProtocolBase {

    private static final int VENDOR_ID = 10;
    private static final int EVENT_NOTIFICATION = 16387;

    private final GaiaTransport transport;
    private int sequence;

    protected GaiaProtocolBase(GaiaTransport transport) {
        this.transport = transport;
    }

    /**
     * Writes the bytes of one packet to the link; false when the link refused them.
     */
    protected abstract boolean writePacket(byte[] data);

    protected abstract void onErrorReceived(GaiaPacket packet);

    protected abstract void onAckReceived(GaiaPacket ack);

    protected abstract void onNotification(GaiaPacket notification);

    protected abstract void onTimeout(GaiaPacket unackedPacket);

    protected abstract boolean shouldRetry(GaiaPacket unackedPacket);

    protected void transmit(GaiaPacket packet) {
        writePacket(packet.getBytes(transport));
    }

    protected int nextSequence() {
        return sequence++;
    }

    protected GaiaPacket buildPacket(int commandId, byte... payload) {
        return new GaiaPacket(VENDOR_ID, commandId, payload);
    }

    public GaiaPacket2 parsePacket(byte[] raw) {
        GaiaPacket2 packet = GaiaPacket2.parse(raw, transport);
        if (packet == null) {
            return null;
        }
        if (packet.isAck()) {
            if (packet.getStatus() == EarState.SUCCESS) {
                onAckReceived(packet);
            } else {
                onErrorReceived(packet);
            }
        } else if (packet.getCommandId() == EVENT_NOTIFICATION) {
            onNotification(packet);
        }
        return packet;
    }
}
