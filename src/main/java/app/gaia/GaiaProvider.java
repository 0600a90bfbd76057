/*
 * Routes GAIA traffic for one connected device and passes every callback on to registered
 * PacketListeners. Two transports feed it. A main-looper Handler registered with AppServices turns
 * BLE messages into calls on this object, and a GaiaEventHandler wrapper does the same for
 * GaiaManager's classic path. Whichever path reports a connection becomes activeProcessor, and
 * every GaiaDevice method is forwarded to it; on disconnect it falls back to a NullGaiaDevice.
 * Screens add and remove listeners. Each callback reaches them on the thread that raised it,
 * except disconnects, which are posted to a Handler.
 */
package app.gaia;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;

import app.bluetooth2.DeviceManager;
import app.connection.DeviceController;
import app.feature.FeatureFlag;
import app.gaia.command.GaiaCommand;
import app.gaia.manager.GaiaError;
import app.gaia.manager.GaiaManager;
import app.gaia.device.ClassicGaiaDevice;
import app.gaia.device.GaiaDevice;
import app.gaia.device.GaiaEventHandler;
import app.gaia.device.LeGaiaDevice;
import app.gaia.device.NullGaiaDevice;
import app.gaia.packet.GaiaPacket2;
import app.gaia.transport.GaiaRequest;
import app.gaia.transport.GaiaTransport;
import app.gatt.PacketListener;
import app.service.AppServices;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GaiaProvider implements PacketListener, GaiaDevice {

    /**
     * BLE transport device, built in initBleGaia. It also parses raw GATT bytes even while it is
     * not the active processor.
     */
    private LeGaiaDevice bleGaiaProcessor;
    /**
     * Classic device that becomes active when the GaiaManager event handler reports a connection.
     */
    private GaiaDevice upgradeProcessor;
    /**
     * Target of every forwarded GaiaDevice call; after construction it is swapped only through
     * setActiveProcessor.
     */
    private GaiaDevice activeProcessor;
    private final GaiaDevice idleProcessor;
    private final Handler mainHandler;

    /**
     * Copy-on-write, so each dispatch loop iterates a snapshot. A listener may add or remove
     * listeners from inside a callback without a ConcurrentModificationException.
     */
    private final List<PacketListener> listeners;

    public GaiaProvider() {
        // Bound to the constructing thread's Looper, so that thread must have one; only
        // onDisconnected posts through it.
        this.mainHandler = new Handler(Looper.myLooper());
        this.listeners = new CopyOnWriteArrayList<>();
        this.idleProcessor = new NullGaiaDevice();
        this.activeProcessor = idleProcessor;

        this.initProcessors();
        this.initBleGaia();
    }

    private void setActiveProcessor(GaiaDevice processor) {
        Log.d("GaiaProvider", "applyGaiaProcessor: "+ activeProcessor.getClass().getSimpleName() +" -> "+ processor.getClass().getSimpleName());
        activeProcessor = processor;
    }

    private void initBleGaia() {
        AppServices.init(JaldeVanApplication.getInstance());
        bleGaiaProcessor = new LeGaiaDevice(GaiaTransport.BLE, AppServices.getInstance().getGattManager());
        // Messages are keyed by msg.what, and the log tags name each code. Handling runs on the
        // main looper whatever thread the message was sent from.
        AppServices.getInstance().addHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 5:
                        Log.d("GaiaProvider", "GATT_READY");
                        break;

                    case 4:
                        Log.d("GaiaProvider", "GAIA_READY");
                        // The BLE processor must be active before onConnected runs, because
                        // onConnected reads the device from activeProcessor.
                        setActiveProcessor(bleGaiaProcessor);
                        // Requests the MTU configured by the UPDATE_MTU_SIZE flag once GAIA is
                        // ready.
                        AppServices.getInstance().getGattManager().updateMtuSize(FeatureFlag.UPDATE_MTU_SIZE.getValue());
                        onConnected();
                        break;

                    case 2:
                        Log.d("GaiaProvider", "GATT_SUPPORT");
                        break;

                    // connection state change, state 3 means disconnected
                    case 0: {
                        // obj is unboxed here, so the sender must supply an Integer.
                        final int gaiaConnectState = (int) msg.obj;
                        Log.d("GaiaProvider", "gaiaConnectState: "+gaiaConnectState);
                        // Every state, the disconnected one included, reaches listeners through
                        // onProgress first.
                        onProgress(gaiaConnectState);
                        if (gaiaConnectState == 3) {
                            // While the device store reports closing, a disconnect is not
                            // propagated and the active processor is left unchanged.
                            final boolean isClosing = JaldeVanApplication.getDeviceStore().isClosing();
                            Log.d("GaiaProvider", "DISCONNECTED "+ isClosing);
                            if (!isClosing) {
                                onDisconnected();
                            }
                        }
                        break;
                    }
                    case 6:
                        final int notifyEventId = msg.arg1;
                        final Object notifyPayload = msg.obj;
                        onEvent(notifyEventId, notifyPayload);
                        break;

                    case 7:
                        final int notificationEventId = msg.arg1;
                        final Object notificationPayload = msg.obj;
                        onNotify(notificationEventId, notificationPayload);
                        break;

                    // raw GATT bytes to be parsed into a packet
                    case 3:
                        final byte[] gattBytes = (byte[]) msg.obj;
                        // Parsing always goes through bleGaiaProcessor, whichever processor is
                        // active, and the packet's command id is passed along with it.
                        final GaiaPacket2 gaiaPacket = bleGaiaProcessor.parsePacket(gattBytes);
                        onPacketReceived(msg, gaiaPacket, gaiaPacket.getCommandId());
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void initProcessors() {
        upgradeProcessor = new ClassicGaiaDevice();
        // The wrapper forwards every classic callback unchanged except onConnected. That one first
        // switches to the classic processor, so the device lookup in onConnected sees it.
        final GaiaEventHandler messageQueueNotify = new GaiaEventHandler(new PacketListener() {

            @Override
            public void onConnected() {
                setActiveProcessor(upgradeProcessor);
                GaiaProvider.this.onConnected();
            }

            @Override
            public void onEvent(int eventId, Object payload) {
                GaiaProvider.this.onEvent(eventId, payload);
            }

            @Override
            public void onDisconnected() {
                GaiaProvider.this.onDisconnected();
            }

            @Override
            public void onNotify(int notificationId, Object payload) {
                GaiaProvider.this.onNotify(notificationId, payload);
            }

            @Override
            public void onProgress(int connectState) {
                GaiaProvider.this.onProgress(connectState);
            }

            @Override
            public void onPacketReceived(Message rawMessage, GaiaPacket2 gaiaPacket, int commandId) {
                GaiaProvider.this.onPacketReceived(rawMessage, gaiaPacket, commandId);
            }

            @Override
            public void onLegacyEvent(GaiaError error) {
                GaiaProvider.this.onLegacyEvent(error);
            }

            @Override
            public void onStatusChanged(GaiaCommand command) {
                GaiaProvider.this.onStatusChanged(command);
            }
        });
        GaiaManager.getInstance().setEventHandler(messageQueueNotify);
        GaiaManager.getInstance().setEnabled(true);
    }

    @Override
    public void onEvent(int eventId, Object payload) {
        Log.d("GaiaProvider", "onGattMessageReceived ("+ listeners.size() +")");
        for (PacketListener messageListener : listeners) {
            messageListener.onEvent(eventId, payload);
        }
    }

    @Override
    public void onDisconnected() {
        Log.d("GaiaProvider", "onDisconnected ("+ listeners.size() +")");

        // The device is read before switching to the idle processor; after the switch,
        // getBluetoothDevice would ask the NullGaiaDevice instead.
        BluetoothDevice device = getBluetoothDevice();
        if (device != null) {
            DeviceManager.getInstance().setDeviceDisconnectTime(device);
        }
        setActiveProcessor(idleProcessor);
        for (PacketListener messageListener : listeners) {
            // Disconnects are posted to mainHandler instead of called directly. Listeners
            // therefore run on a later loop iteration of the constructing thread, after
            // activeProcessor is already idle.
            mainHandler.post(messageListener::onDisconnected);
        }
    }

    @Override
    public void onConnected() {
        Log.d("GaiaProvider", "onConnected ("+ listeners.size() +")");

        BluetoothDevice device = getBluetoothDevice();
        // Relies on the caller having made the connecting processor active first, since the device
        // comes from activeProcessor.
        DeviceManager.getInstance().setDeviceState(device, 0);

        for (PacketListener messageListener : listeners) {
            messageListener.onConnected();
        }
    }

    @Override
    public void onNotify(int notificationId, Object payload) {
        Log.d("GaiaProvider", "onUpgradeMessageReceived ("+ listeners.size() +")");
        for (PacketListener messageListener : listeners) {
            messageListener.onNotify(notificationId, payload);
        }
    }

    @Override
    public void onProgress(int connectState) {
        Log.d("GaiaProvider", "onConnectStateChange" + connectState);
        for (PacketListener messageListener : listeners) {
            messageListener.onProgress(connectState);
        }
    }

    @Override
    public void onPacketReceived(Message rawMessage, GaiaPacket2 gaiaPacket, int commandId) {
        Log.d("GaiaProvider", "onPacketReceived " + commandId);
        for (PacketListener messageListener : listeners) {
            messageListener.onPacketReceived(rawMessage, gaiaPacket, commandId);
        }
    }

    @Override
    public void onLegacyEvent(GaiaError error) {
        Log.d("GaiaProvider", "onError ("+ listeners.size() +")");
        for (PacketListener messageListener : listeners) {
            messageListener.onLegacyEvent(error);
        }
    }

    @Override
    public void onStatusChanged(GaiaCommand command) {
        Log.d("GaiaProvider", "onCommandSent " + command.getCode());
        for (PacketListener listener : listeners) {
            listener.onStatusChanged(command);
        }
    }

    public static GaiaProvider getInstance() {
        // The single instance is owned by JaldeVanApplication; this class creates none itself.
        return JaldeVanApplication.getConnectionManager();
    }

    @Override
    public boolean isConnected() {
        // While no transport is connected, this and the other forwarding methods reach the
        // NullGaiaDevice.
        return activeProcessor.isConnected();
    }

    @Override
    public boolean isLowEnergy() {
        return activeProcessor.isLowEnergy();
    }

    @Override
    public void enableNotification(GaiaRequest option) throws IllegalArgumentException {
        activeProcessor.enableNotification(option);
    }

    @Override
    public void sendPacket(int command, byte... payload) {
        activeProcessor.sendPacket(command, payload);
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        return activeProcessor.getBluetoothDevice();
    }

    @Override
    public DeviceController getLink() {
        return activeProcessor.getLink();
    }

    @Override
    public void disconnect() {
        activeProcessor.disconnect();
    }

    @Override
    public void requestNotification(GaiaRequest request) {
        activeProcessor.requestNotification(request);
    }

    public void addListener(PacketListener listener) {
        // Listeners are not de-duplicated. One added twice receives each callback twice, and
        // remove drops only its first copy.
        listeners.add(listener);
    }

    public void removeListener(PacketListener listener) {
        listeners.remove(listener);
    }
}
