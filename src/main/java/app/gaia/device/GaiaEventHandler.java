/*
 * Turns messages handled on the creating thread's Looper into PacketListener calls. msg.what
 * selects the event type, and msg.obj carries the packet, command or error that type expects.
 */
package app.gaia.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.gatt.PacketListener;
import app.gaia.manager.GaiaError;
import app.gaia.manager.GaiaEventType;
import app.gaia.packet.GaiaPacket2;
import app.gaia.command.GaiaCommand;

public class GaiaEventHandler extends Handler {

    private final PacketListener listener;

    /**
     * Binds to Looper.myLooper(), so it must be built on a thread that has a Looper; messages are
     * then handled on that thread.
     */
    public GaiaEventHandler(PacketListener listener) {
        super(Looper.myLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Unknown what codes are dropped. obj is cast without checks, so senders must attach the
        // object type matching each event.
        final GaiaEventType type = GaiaEventType.fromValue(msg.what);
        if (type == null) return;
        switch (type) {
            case PACKET:
                final GaiaPacket2 packet = (GaiaPacket2) msg.obj;
                listener.onPacketReceived(msg, packet, packet.getCommandId());
                break;
            case SEND:
                final GaiaCommand command = (GaiaCommand) msg.obj;
                listener.onStatusChanged(command);
                break;
            case CONNECTED:
                listener.onConnected();
                break;
            case DISCONNECTED:
                listener.onDisconnected();
                break;
            case ERROR:
                final GaiaError error = (GaiaError) msg.obj;
                listener.onLegacyEvent(error);
                break;
        }
    }
}
