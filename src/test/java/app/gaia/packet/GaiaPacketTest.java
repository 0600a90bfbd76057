package app.gaia.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.ear.EarState;
import app.gaia.transport.GaiaRequest;
import app.gaia.transport.GaiaTransport;

import java.io.ByteArrayInputStream;

/**
 * Framing of GAIA packets on both transports and the status and event rules of received packets.
 */
public class GaiaPacketTest {

    @Test
    public void framesRoundTripOnBothTransports() throws Exception {
        GaiaPacket sent = new GaiaPacket(10, 2145, (byte) 9);
        byte[] frame = sent.getBytes(GaiaTransport.BT_SPP);
        assertArrayEquals(new byte[]{(byte) 0xFF, 1, 0, 1, 0, 10, 0x08, 0x61, 9}, frame);
        assertArrayEquals(new byte[]{0, 10, 0x08, 0x61, 9}, sent.getBytes(GaiaTransport.BLE));

        // a stream with noise before the frame, and a response with the ack bit
        byte[] answer = new GaiaPacket(10, 2144 | GaiaPacket.ACK_MASK, (byte) 0, (byte) 9).getBytes(GaiaTransport.BT_SPP);
        byte[] stream = new byte[answer.length + 2];
        System.arraycopy(answer, 0, stream, 2, answer.length);
        GaiaPacket2 read = GaiaPacket2.read(new ByteArrayInputStream(stream));
        assertEquals(2144, read.getCommandId());
        assertTrue(read.isAck());
        assertArrayEquals(new byte[]{0, 9}, read.getPayload());
        assertNull(GaiaPacket2.read(new ByteArrayInputStream(new byte[0])));
    }

    @Test
    public void checksumAndLengthAreChecked() {
        byte[] frame = {(byte) 0xFF, 1, 1, 1, 0, 10, 0x03, 0x04, 0, 0};
        frame[9] = GaiaPacket2.checksum(frame, 9);
        assertEquals(772, GaiaPacket2.parse(frame, GaiaTransport.BT_SPP).getCommandId());
        frame[9]++;
        assertNull(GaiaPacket2.parse(frame, GaiaTransport.BT_SPP));
        assertNull(GaiaPacket2.parse(new byte[]{(byte) 0xFF, 1, 0, 5, 0, 10, 0x03, 0x04, 0}, GaiaTransport.BT_SPP));
    }

    @Test
    public void statusAndEventComeFromPayloadByteZero() {
        assertEquals(EarState.NOT_SUPPORTED, new GaiaPacket2(10, 2156 | GaiaPacket.ACK_MASK, (byte) 1).getStatus());
        assertEquals(EarState.INSUFFICIENT_RESOURCES, new GaiaPacket2(10, 2120, (byte) 3).getStatus());
        assertNull(new GaiaPacket2(10, 2156).getStatus());
        assertNull(new GaiaPacket2(10, 2156, (byte) 0x7F).getStatus());
        GaiaPacket2 event = new GaiaPacket2(10, 16387, (byte) GaiaRequest.DEVICE_STATE_CHANGED.getValue(), (byte) 2);
        assertEquals(GaiaRequest.DEVICE_STATE_CHANGED, event.getCommand());
        assertFalse(event.isAck());
    }
}
