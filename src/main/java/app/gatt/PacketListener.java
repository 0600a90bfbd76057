/*
 * Callback set for Gaia connection and packet events. onPacketReceived supplies an id that
 * receivers match against the requests they sent.
 */
package app.gatt;

import android.os.Message;

import app.gaia.manager.GaiaError;
import app.gaia.packet.GaiaPacket2;
import app.gaia.command.GaiaCommand;

public interface PacketListener {
    void onEvent(int type, Object value);
    void onDisconnected();
    void onConnected();
    void onNotify(int code, Object object);
    void onProgress(int progress);
    void onPacketReceived(Message message, GaiaPacket2 packet, int id);
    @Deprecated void onLegacyEvent(GaiaError event);
    void onStatusChanged(GaiaCommand event);
}
