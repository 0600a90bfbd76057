package app.gaia.packet;

import com.gaia.lib.tool.GaiaException;

import app.gaia.transport.GaiaRequest;
import app.gaia.transport.GaiaTransport;

import java.io.ByteArrayOutputStream;

/**
 * A GAIA packet: vendor id, command id and payload. Over BLE one GATT value holds the 4 header
 * bytes and the payload; over RFCOMM it is framed as SOF 0xFF, version 1, flags, payload length,
 * the 4 header bytes, the payload and, when flag bit 0 is set, an XOR checksum.
 */
public class GaiaPacket {

    /** A response carries the command id of its request with this bit set. */
    public static final int ACK_MASK = 0x8000;
    public static final int MAX_PAYLOAD = 254;
    static final int SOF = 0xFF;
    static final int VERSION = 1;
    static final int FLAG_CHECKSUM = 1;
    static final int FRAME_HEADER = 8;

    private final int vendorId;
    private final int commandId;
    private final byte[] payload;

    public GaiaPacket(int vendorId, int commandId, byte... payload) {
        this.vendorId = vendorId & 0xFFFF;
        this.commandId = commandId & 0xFFFF;
        this.payload = payload != null ? payload : new byte[0];
    }

    /**
     * A packet whose payload is the option's event id followed by extra (a byte[] or null).
     */
    public static GaiaPacket create(int vendorId, int commandId, GaiaRequest option, Object extra, int sequence) throws GaiaException {
        if (option == null) {
            throw new GaiaException("No event for command " + commandId);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(option.getValue());
        if (extra instanceof byte[]) {
            out.write((byte[]) extra, 0, ((byte[]) extra).length);
        }
        return new GaiaPacket(vendorId, commandId, out.toByteArray());
    }

    public int getVendorId() {
        return vendorId;
    }

    /**
     * The command id without the acknowledgement bit, as listeners compare it.
     */
    public int getCommandId() {
        return commandId & ~ACK_MASK;
    }

    public boolean isAck() {
        return (commandId & ACK_MASK) != 0;
    }

    public byte[] getPayload() {
        return payload;
    }

    /**
     * The bytes as they go on the given transport.
     */
    public byte[] getBytes(GaiaTransport transport) {
        if (transport == GaiaTransport.BLE) {
            byte[] out = new byte[4 + payload.length];
            writeHeader(out, 0);
            System.arraycopy(payload, 0, out, 4, payload.length);
            return out;
        }
        if (payload.length > MAX_PAYLOAD) {
            throw new IllegalArgumentException("Payload of " + payload.length + " bytes does not fit a frame");
        }
        byte[] out = new byte[FRAME_HEADER + payload.length];
        out[0] = (byte) SOF;
        out[1] = VERSION;
        out[2] = 0;
        out[3] = (byte) payload.length;
        writeHeader(out, 4);
        System.arraycopy(payload, 0, out, FRAME_HEADER, payload.length);
        return out;
    }

    private void writeHeader(byte[] out, int offset) {
        out[offset] = (byte) (vendorId >> 8);
        out[offset + 1] = (byte) vendorId;
        out[offset + 2] = (byte) (commandId >> 8);
        out[offset + 3] = (byte) commandId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{vendor=" + vendorId + ", command=" + getCommandId()
                + (isAck() ? " ack" : "") + ", payload=" + payload.length + " bytes}";
    }
}
