/*
 * Opens a GAIA link to a device and records the outcome in a GaiaConnectStatus, which is copied
 * into the reporter on finish. BLE is used for devices that DeviceManager marks as Smarto, and SPP
 * is used otherwise. connect() starts the attempt and posts a single timeout. The listener
 * callbacks then end the task: onConnected on success, or state 3 or a legacy error on failure,
 * with one SPP failure retried over BT_GAIA. The listener is registered in the constructor, and a
 * null device finishes synchronously inside connect(), so setCallback must be called before
 * connect().
 */
package app.bluetooth.connect;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;

import java.util.concurrent.TimeUnit;

import app.feature.FeatureFlag;
import app.bluetooth2.DeviceManager;
import app.connect.ConnectStatusHolder;
import app.connect.GaiaConnectStatus;
import app.connection.DeviceController;
import app.dialog2.ToastUtils;
import app.gatt.ListenerNotifier;
import app.gatt.PacketListener;
import app.gaia.GaiaProvider;
import app.gaia.manager.GaiaError;
import app.gaia.manager.GaiaManager;
import app.service.AppServices;
import app.gaia.packet.GaiaPacket2;
import app.gaia.transport.GaiaTransport;
import app.gaia.command.GaiaCommand;

public class GaiaConnectTask extends BaseConnectTask implements PacketListener, Runnable {
    /**
     * Starts as UNKNOWN. connect() sets it, and onLegacyEvent switches BT_SPP to BT_GAIA for the
     * retry.
     */
    private GaiaTransport connectionType = GaiaTransport.UNKNOWN;
    private Handler timeoutHandler;
    private final GaiaConnectStatus gaiaStatus = new GaiaConnectStatus();

    public GaiaConnectTask(BluetoothDevice device,
                           ConnectStatusHolder reporter) {
        super(device, reporter);

        JaldeVanApplication.getConnectionManager().addListener(this);
    }

    @Override
    public void onConnected() {
        // Records the transport that succeeded, which is BT_GAIA if the SPP attempt failed first.
        gaiaStatus.setTransport(connectionType);
        finish();
    }

    @Override
    protected void finish() {
        // Copied into the reporter before super.finish(), so the callback sees the GAIA result.
        reporter.setGaiaStatus(gaiaStatus);
        super.finish();
    }

    @Override
    public void releaseResources() {
        if (timeoutHandler != null) {
            // Cancels a pending timeout so it cannot run after the task has ended.
            timeoutHandler.removeCallbacks(this);
            timeoutHandler = null;
        }
        JaldeVanApplication.getConnectionManager().removeListener(this);
    }

    @Override
    public void onProgress(int connectionState) {
        Log.d("ConnectGaia", "onConnectStateChange: " + connectionState);
        // State 0 sets the device to state 1 in DeviceManager. State 3 ends the task with an error
        // that names the transport.
        if (connectionState == 0) {
            DeviceManager.getInstance().setDeviceState(device, 1);
        } else if (connectionState == 3) {
            gaiaStatus.setError(connectionType + " disconnect");
            finish();
        }
    }

    public void connect() {
        if (device != null) {
            int timeoutMs;
            if (DeviceManager.getInstance().isSmartoDevice(device)) {
                if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                    ToastUtils.showMessage("connect BLE");
                }
                // Connect BLE
                connectionType = GaiaTransport.BLE;
                AppServices.getInstance().connect(device);
                timeoutMs = (int) TimeUnit.SECONDS.toMillis(30);
            } else {
                if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                    ToastUtils.showMessage("connect SPP");
                }
                // SPP first; a retry from onLegacyEvent keeps BT_GAIA
                if (connectionType != GaiaTransport.BT_GAIA) {
                    connectionType = GaiaTransport.BT_SPP;
                }
                // On the first call this passes BT_SPP, and on the retry it passes BT_GAIA. For
                // example, if SPP fails at 10 s, the BT_GAIA attempt gets only the remaining 15 s
                // of the 25 s timeout.
                GaiaManager.getInstance().connect(device, connectionType);
                timeoutMs = (int) TimeUnit.SECONDS.toMillis(25);
            }

            // Only the first connect() posts a timeout. A retry from onLegacyEvent reuses the pending
            // one, so the retry does not extend the wait.
            if (timeoutHandler == null) {
                // Uses the calling thread's looper, so connect() must run on a thread that has
                // one.
                timeoutHandler = new Handler(Looper.myLooper());
                timeoutHandler.postDelayed(this, timeoutMs);
            }
            Log.d("ConnectGaia", "GaiaConnectionTask connect: " + connectionType);
        } else {
            gaiaStatus.setError("Device is null");
            finish();
        }
    }

    @Override
    public void onLegacyEvent(GaiaError error) {
        // The SPP error is kept in gaiaStatus before the retry. An error on any other transport
        // ends the task.
        if (connectionType == GaiaTransport.BT_SPP) {
            connectionType = GaiaTransport.BT_GAIA;
            gaiaStatus.setSppError(error);
            connect(); // retry over BT GAIA
        } else {
            gaiaStatus.setGaiaError(error);
            finish();
        }
    }

    /**
     * Packet, event, disconnect and notify callbacks are not used by this task.
     */
    @Override
    public void onPacketReceived(Message event, GaiaPacket2 packet, int gaiaEvent) {}

    @Override
    public void onEvent(int i, Object o) {}

    @Override
    public void onDisconnected() {}

    @Override
    public void onNotify(int action, Object o) {}

    @Override
    public void run() {
        Log.d("ConnectGaia", "gaiaConnectTimeOut");
        gaiaStatus.setError("Time out");

        // A link that is already up is closed, because the task reports a timeout failure.
        DeviceController link = GaiaProvider.getInstance().getLink();
        if (null != link && link.isConnected()) {
            link.disconnect();
        }

        finish();
    }

    @Override
    public void onStatusChanged(GaiaCommand command) {
        // Forwards status changes to ListenerNotifier with this task as the source.
        ListenerNotifier.notifyStatus(this, command);
    }
}
