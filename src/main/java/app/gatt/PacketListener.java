package app.gatt;

import android.os.Message;

import errors.GaiaError;
import packets.GaiaPacket2;
import commands.GaiaCommand;

/**
 * Callbacks registered through GaiaProvider.addListener.
 */
public interface PacketListener {
    void onEvent(int type, Object value);
    void onDisconnected();
    void onConnected();
    void onNotify(int code, Object object);
    void onProgress(int progress);
    /**
     * RequestTask and TaskQueue compare id with their own request or task id.
     */
    void onPacketReceived(Message message, GaiaPacket2 packet, int id);
    @Deprecated void onLegacyEvent(GaiaError event);
    void onStatusChanged(GaiaCommand event);
}
