package app.gaia.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;

import app.gaia.command.GaiaCommand;
import app.gaia.packet.GaiaPacket;
import app.gaia.packet.GaiaPacket2;
import app.gaia.transport.GaiaRequest;
import app.gaia.transport.GaiaTransport;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Classic GAIA link: an RFCOMM socket to the device, GAIA frames on its streams, a reader thread,
 * and GaiaEventType messages posted to the event handler.
 */
public final class GaiaManager {

    private static final String TAG = "GaiaManager";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final UUID GAIA_UUID = UUID.fromString("00001107-D102-11E1-9B23-00025B00A5A5");
    private static final int REGISTER_NOTIFICATION = 16385;
    private static final int GET_NOTIFICATION = 16513;

    private static GaiaManager instance;

    private Handler eventHandler;
    private volatile boolean enabled;
    private volatile BluetoothSocket socket;
    private volatile boolean connected;
    private BluetoothDevice device;
    private Thread reader;

    private GaiaManager() {
    }

    public static synchronized GaiaManager getInstance() {
        if (instance == null) {
            instance = new GaiaManager();
        }
        return instance;
    }

    public void setEventHandler(Handler handler) {
        this.eventHandler = handler;
    }

    /**
     * Events reach the handler only while enabled.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isConnected() {
        return connected;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    /**
     * Opens the socket in a thread of its own: BT_GAIA uses the GAIA service record, any other
     * transport the serial port profile. CONNECTED or ERROR follows.
     */
    public synchronized void connect(BluetoothDevice device, GaiaTransport transport) {
        disconnect();
        this.device = device;
        final UUID uuid = transport == GaiaTransport.BT_GAIA ? GAIA_UUID : SPP_UUID;
        reader = new Thread(() -> run(device, uuid), TAG);
        reader.start();
    }

    public synchronized void disconnect() {
        BluetoothSocket current = socket;
        socket = null;
        connected = false;
        if (current != null) {
            close(current);
        }
        if (reader != null) {
            // Ends a read that a closed socket does not end.
            reader.interrupt();
            reader = null;
        }
    }

    public void registerNotification(int vendor, GaiaRequest event) {
        sendPacket(vendor, REGISTER_NOTIFICATION, (byte) event.getValue());
    }

    public void getNotification(int vendor, GaiaRequest event) {
        sendPacket(vendor, GET_NOTIFICATION, (byte) event.getValue());
    }

    /**
     * Writes one frame. SEND is posted before the write, so that it reaches the handler before the
     * reply can; ERROR follows when the socket is gone or the write fails.
     */
    public void sendPacket(int vendor, int commandId, byte... payload) {
        BluetoothSocket current = socket;
        if (current == null || !connected) {
            post(GaiaEventType.ERROR, new GaiaError(GaiaError.SEND_FAILED, "Not connected", commandId));
            return;
        }
        try {
            post(GaiaEventType.SEND, new GaiaCommand(commandId));
            current.getOutputStream().write(new GaiaPacket(vendor, commandId, payload).getBytes(GaiaTransport.BT_SPP));
            current.getOutputStream().flush();
        } catch (IOException e) {
            post(GaiaEventType.ERROR, new GaiaError(GaiaError.SEND_FAILED, e.getMessage(), commandId));
        }
    }

    private void run(BluetoothDevice device, UUID uuid) {
        BluetoothSocket current = null;
        try {
            current = device.createRfcommSocketToServiceRecord(uuid);
            synchronized (this) {
                if (reader != Thread.currentThread()) {
                    // Disconnected or replaced before the socket was opened.
                    close(current);
                    return;
                }
                socket = current;
            }
            current.connect();
        } catch (IOException | SecurityException e) {
            Log.d(TAG, "connect failed: " + e.getMessage());
            if (current != null) {
                close(current);
            }
            // A link replaced by a newer connect() is not reported.
            if (!isReplaced()) {
                socket = null;
                post(GaiaEventType.ERROR, new GaiaError(GaiaError.CONNECTION_FAILED, e.getMessage(), 0));
            }
            return;
        }
        synchronized (this) {
            if (socket != current) {
                // Closed by disconnect() or a newer connect() while it opened.
                return;
            }
            connected = true;
        }
        post(GaiaEventType.CONNECTED, null);
        try {
            InputStream in = current.getInputStream();
            GaiaPacket2 packet;
            while ((packet = GaiaPacket2.read(in)) != null) {
                post(GaiaEventType.PACKET, packet);
            }
        } catch (IOException e) {
            if (socket == current) {
                post(GaiaEventType.ERROR, new GaiaError(GaiaError.CONNECTION_LOST, e.getMessage(), 0));
            }
        }
        if (!isReplaced()) {
            if (socket == current) {
                socket = null;
                connected = false;
                close(current);
            }
            post(GaiaEventType.DISCONNECTED, null);
        }
    }

    /**
     * True in a reader thread whose link a newer connect() has replaced.
     */
    private synchronized boolean isReplaced() {
        return reader != null && reader != Thread.currentThread();
    }

    private static void close(BluetoothSocket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            Log.d(TAG, "close: " + e.getMessage());
        }
    }

    private void post(GaiaEventType type, Object obj) {
        Handler handler = eventHandler;
        if (handler != null && enabled) {
            handler.obtainMessage(type.ordinal(), obj).sendToTarget();
        }
    }
}
