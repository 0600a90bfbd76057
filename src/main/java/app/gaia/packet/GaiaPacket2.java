package app.gaia.packet;

import app.ear.EarState;
import app.gaia.transport.GaiaRequest;
import app.gaia.transport.GaiaTransport;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * A GAIA packet received from the device. In a response, payload[0] is the status and the data
 * starts at payload[1]; in an event notification (16387), payload[0] is the event id.
 */
public class GaiaPacket2 extends GaiaPacket {

    public GaiaPacket2(int vendorId, int commandId, byte... payload) {
        super(vendorId, commandId, payload);
    }

    /**
     * Parses one GATT value (BLE) or one whole frame (RFCOMM). Missing header bytes of a short GATT
     * value read as 0; a frame that is not whole or has a bad checksum gives null.
     */
    public static GaiaPacket2 parse(byte[] data, GaiaTransport transport) {
        if (transport == GaiaTransport.BLE) {
            return new GaiaPacket2(word(data, 0), word(data, 2),
                    data.length > 4 ? Arrays.copyOfRange(data, 4, data.length) : new byte[0]);
        }
        if (data.length < FRAME_HEADER || (data[0] & 0xFF) != SOF) {
            return null;
        }
        int length = data[3] & 0xFF;
        boolean checked = (data[2] & FLAG_CHECKSUM) != 0;
        if (data.length != FRAME_HEADER + length + (checked ? 1 : 0)) {
            return null;
        }
        if (checked && checksum(data, data.length - 1) != data[data.length - 1]) {
            return null;
        }
        return new GaiaPacket2(word(data, 4), word(data, 6), Arrays.copyOfRange(data, FRAME_HEADER, FRAME_HEADER + length));
    }

    /**
     * Reads the next frame from an RFCOMM stream, skipping bytes before a start of frame. Returns
     * null at the end of the stream; a frame with a bad checksum is skipped.
     */
    public static GaiaPacket2 read(InputStream in) throws IOException {
        while (true) {
            int b;
            do {
                b = in.read();
                if (b < 0) return null;
            } while (b != SOF);
            byte[] header = new byte[FRAME_HEADER];
            header[0] = (byte) SOF;
            readFully(in, header, 1, FRAME_HEADER - 1);
            int rest = (header[3] & 0xFF) + ((header[2] & FLAG_CHECKSUM) != 0 ? 1 : 0);
            byte[] frame = Arrays.copyOf(header, FRAME_HEADER + rest);
            readFully(in, frame, FRAME_HEADER, rest);
            GaiaPacket2 packet = parse(frame, GaiaTransport.BT_SPP);
            if (packet != null) return packet;
        }
    }

    /**
     * Null when the payload is empty or byte 0 is no known status.
     */
    public EarState getStatus() {
        byte[] payload = getPayload();
        return payload.length > 0 ? EarState.fromCode(payload[0] & 0xFF) : null;
    }

    /**
     * The event of a notification packet (byte 0 of the payload).
     */
    public GaiaRequest getCommand() {
        byte[] payload = getPayload();
        return payload.length > 0 ? GaiaRequest.fromCode(payload[0]) : null;
    }

    static byte checksum(byte[] data, int length) {
        byte sum = 0;
        for (int i = 0; i < length; i++) sum ^= data[i];
        return sum;
    }

    private static int word(byte[] data, int offset) {
        int hi = offset < data.length ? data[offset] & 0xFF : 0;
        int lo = offset + 1 < data.length ? data[offset + 1] & 0xFF : 0;
        return hi << 8 | lo;
    }

    private static void readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        while (length > 0) {
            int n = in.read(buffer, offset, length);
            if (n < 0) throw new EOFException("Frame cut short");
            offset += n;
            length -= n;
        }
    }
}
