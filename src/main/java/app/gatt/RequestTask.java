/*
 * Sends one request and waits for its reply. The constructor registers a Gaia listener before
 * calling onStart, so a fast reply is still seen. The first packet whose id equals requestId
 * unregisters the listener and calls onResponse. A disconnect calls onRequestCancelled.
 */
package app.gatt;

import android.os.Message;

import app.gaia.GaiaProvider;

import app.gaia.packet.GaiaPacket2;

public abstract class RequestTask {

    private PacketListener listener;

    private final int requestId;

    public RequestTask(int requestId) {
        this.requestId = requestId;
        listener = new EmptyPacketListener() {

            @Override
            public void onPacketReceived(Message message, GaiaPacket2 response, int id) {
                if (id == requestId) {
                    GaiaProvider.getInstance().removeListener(this);
                    listener = null;
                    onResponse(response);
                }
            }

            @Override
            public void onDisconnected() {
                onRequestCancelled();
            }
        };
        GaiaProvider.getInstance().addListener(listener);
        // onStart runs inside this constructor, before any subclass field initializers have run.
        onStart();
    }

    protected abstract void onStart();

    protected abstract void onResponse(GaiaPacket2 packet);

    protected abstract void onRequestCancelled();

    /**
     * Unregisters without calling onResponse or onRequestCancelled. After a response, listener is
     * already null, so this does nothing.
     */
    public void onDisconnected() {
        if (listener != null) {
            GaiaProvider.getInstance().removeListener(listener);
            listener = null;
        }
    }
}
