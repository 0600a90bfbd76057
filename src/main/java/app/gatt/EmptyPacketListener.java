/*
 * Gives PacketListener implementations do-nothing defaults, so subclasses override only the
 * callbacks they need. Progress, legacy and status events are passed on to ListenerNotifier rather
 * than dropped.
 */
package app.gatt;

import android.os.Message;

import app.gaia.manager.GaiaError;
import app.gaia.packet.GaiaPacket2;
import app.gaia.command.GaiaCommand;

public abstract class EmptyPacketListener implements PacketListener {

    @Override
    public void onEvent(int type, Object context) {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onNotify(int code, Object value) {
    }

    @Override
    public void onProgress(int progress) {
        ListenerNotifier.notifyProgress(this, progress);
    }

    @Override
    public void onPacketReceived(Message packetProto, GaiaPacket2 packet, int id) {
    }

    @Override
    public void onLegacyEvent(GaiaError event) {
        ListenerNotifier.notifyLegacy(this, event);
    }

    @Override
    public void onStatusChanged(GaiaCommand event) {
        ListenerNotifier.notifyStatus(this, event);
    }
}
