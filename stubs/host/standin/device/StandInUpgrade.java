package standin.device;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Stand-in for the device's upgrade agent: takes an image in upgrade-control commands (0x0642)
 * and answers in VMU-packet notifications, asking for the image 256 bytes at a time. The reboot
 * between transfer and commit is skipped.
 */
class StandInUpgrade {

    private static final int CONNECT = 0x0640;
    private static final int DISCONNECT = 0x0641;
    private static final int CONTROL = 0x0642;
    private static final int VMU_PACKET = 0x12;
    private static final int BLOCK = 256;

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private byte[] image;
    private int requested;

    boolean handles(int command) {
        return command == CONNECT || command == DISCONNECT || command == CONTROL;
    }

    byte[] getImage() {
        return image;
    }

    void handle(int command, byte[] payload, StandInDevice.Transport out) {
        out.send(command | StandInDevice.ACK, new byte[]{StandInDevice.SUCCESS});
        // Every command is acknowledged with success before its payload is looked at, so a short
        // or unknown control payload still gets an ACK.
        if (command != CONTROL || payload.length < 3) {
            return;
        }
        int opcode = payload[0] & 0xFF;
        byte[] data = Arrays.copyOfRange(payload, 3, payload.length);
        switch (opcode) {
            case 0x13: // SYNC_REQ: resume from the start
                received.reset();
                vmu(out, 0x14, 0, data.length > 3 ? data[0] : 0, data.length > 3 ? data[1] : 0,
                        data.length > 3 ? data[2] : 0, data.length > 3 ? data[3] : 0);
                break;
            case 0x01: // START_REQ
                vmu(out, 0x02, 0, 0, 100);
                break;
            case 0x15: // START_DATA_REQ
                requestBlock(out);
                break;
            case 0x04: // DATA: last-packet flag, then image bytes
                received.write(data, 1, data.length - 1);
                requested -= data.length - 1;
                // A packet flagged last ends the transfer at once, whatever was requested, and
                // bytes beyond the requested block are not refused.
                if (data[0] == 1) {
                    vmu(out, 0x0B);
                } else if (requested <= 0) {
                    requestBlock(out);
                }
                break;
            case 0x0C: // TRANSFER_COMPLETE_RES
                if (data.length > 0 && data[0] == 0) vmu(out, 0x0F);
                break;
            case 0x10: // COMMIT_CFM
                if (data.length > 0 && data[0] == 0) {
                    image = received.toByteArray();
                    vmu(out, 0x12);
                }
                break;
            default:
                vmu(out, 0x11, 0, 0x21);
                break;
        }
    }

    private void requestBlock(StandInDevice.Transport out) {
        requested = BLOCK;
        vmu(out, 0x03, 0, 0, BLOCK >> 8, BLOCK & 0xFF, 0, 0, 0, 0);
    }

    private static void vmu(StandInDevice.Transport out, int opcode, int... data) {
        byte[] payload = new byte[4 + data.length];
        payload[0] = VMU_PACKET;
        payload[1] = (byte) opcode;
        payload[2] = (byte) (data.length >> 8);
        payload[3] = (byte) data.length;
        for (int i = 0; i < data.length; i++) payload[4 + i] = (byte) data[i];
        out.send(StandInDevice.EVENT_NOTIFICATION, payload);
    }
}
