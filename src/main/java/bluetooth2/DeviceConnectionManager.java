/*
 * Takes a device from unbonded to a working app connection in stages. connect picks the first
 * missing step: pairing, then the system headset and A2DP link, then the Gaia connection. Each
 * task's callback starts the next step, retries the same one, or ends with a failure toast. The
 * task fields and connectingDevice together form the connecting state that blocks a second
 * request. Device state is set to 1 when a step starts and 2 on failure or disconnect.
 */
package bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

import app.gatt.EmptyPacketListener;
import app.gatt.PacketListener;

import java.util.List;

import app.dialog2.ToastUtils;

import app.bluetooth.connect.AdvertiseWaitTask;
import app.bluetooth.connect.GaiaConnectTask;
import app.bluetooth.connect.PairTask;
import app.bluetooth.connect.ProfileConnectTask;

import app.connect.ConnectStatusHolder;

import app.bluetooth2.DeviceManager;

import bluetooth.connect.GaiaProfileConnector;

import callstate.AnalyticsTracker;

import app.bluetooth3.BtConnectionUtils;

import app.feature.FeatureFlag;

public class DeviceConnectionManager implements BluetoothProfile.ServiceListener {

    private static final String TAG = "ConnectGaia";

    /**
     * Main-looper handler, used only to defer the Gaia step after a clean system result.
     */
    private final Handler handler;

    /**
     * Set by onServiceConnected and nulled by onServiceDisconnected; the getters and disconnect
     * check for null, while connectSystem passes them on as they are.
     */
    private BluetoothProfile headsetProfile;
    private BluetoothProfile a2dpProfile;

    /**
     * Each result handler clears its own field first, so a following step or retry starts with the
     * previous task released.
     */
    private PairTask pairTask;
    private ProfileConnectTask systemTask;
    private GaiaConnectTask gaiaTask;

    /**
     * Device to connect once the current one reports a disconnect; set by connect, cleared by
     * clear and by disconnectListener.
     */
    private BluetoothDevice waitingDevice;
    /**
     * Target of the running chain. Cleared when Gaia finally fails, by clear, and when connect
     * finds nothing to do. A failed pair or system step leaves it set, yet isConnecting still
     * turns false because no task remains.
     */
    private BluetoothDevice connectingDevice;
    private boolean closing;

    /**
     * Proxies are requested at construction; a connectSystem call before they arrive passes null
     * profiles to the task.
     */
    public DeviceConnectionManager() {
        handler = new Handler(Looper.getMainLooper());
        registerProfiles();
    }

    /**
     * Returns null, not an empty list, while the proxy is not bound; the same holds for
     * getHeadsetDevices.
     */
    public List<BluetoothDevice> getA2dpDevices() {
        return a2dpProfile != null ? a2dpProfile.getConnectedDevices() : null;
    }

    public List<BluetoothDevice> getHeadsetDevices() {
        return headsetProfile != null ? headsetProfile.getConnectedDevices() : null;
    }

    public boolean isConnecting() {
        return connectingDevice != null && (pairTask != null || systemTask != null || gaiaTask != null);
    }

    /**
     * True from clear() until the next connect request.
     */
    public boolean isClosing() {
        return closing;
    }

    public boolean isGaiaConnecting() {
        return gaiaTask != null;
    }

    /**
     * Same test as isConnecting, limited to one device; BluetoothDevice.equals compares hardware
     * addresses.
     */
    public boolean isConnectingDevice(BluetoothDevice device) {
        return connectingDevice != null && connectingDevice.equals(device) && (pairTask != null || systemTask != null || gaiaTask != null);
    }

    /**
     * One-shot listener registered by connect while another device holds the connection; once the
     * old link drops, it connects waitingDevice.
     */
    private final PacketListener disconnectListener = new EmptyPacketListener() {

        @Override
        public void onDisconnected() {
            // Removing itself first keeps later disconnects from reconnecting a stale device.
            JaldeVanApplication.getConnectionManager().removeListener(disconnectListener);
            Log.d(TAG, "onDisconnected: perform connect of waiting device: " + waitingDevice);
            if (waitingDevice != null) {
                connect(waitingDevice);
                waitingDevice = null;
            }
        }
    };

    public void connect(BluetoothDevice device) {
        // Any connect request ends the closing state, even one rejected as busy.
        closing = false;
        if (isConnecting()) {
            Log.d(TAG, "Please wait until another device connecting process finishes");
        } else {
            final boolean connected = AnalyticsTracker.isAnyConnected();
            Log.d(TAG, "connect: connected= " + connected + "(" + (pairTask != null) + ", " + (systemTask != null) + ", " + (gaiaTask != null) + ")");
            // When another device is connected, this one waits in waitingDevice and the current
            // one is disconnected, so connect runs again from disconnectListener.
            if (connected) {
                if (AnalyticsTracker.isDeviceConnected(device)) {
                    Log.d(TAG, "Device is already connected");
                } else {
                    Log.d(TAG, "Connect after disconnect of the current device");
                    waitingDevice = device;
                    JaldeVanApplication.getConnectionManager().addListener(disconnectListener);
                    disconnect();
                }
            } else {
                connectingDevice = device;
                // Picks the first unmet step. For example, a bonded device with a system link but
                // no tracked connection skips pairing and profiles and goes straight to
                // connectGaia.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    connectPair(device, null);
                } else if (!BtConnectionUtils.isConnected(device)) {
                    connectSystem(device, null);
                } else if (!AnalyticsTracker.isDeviceConnected(device)) {
                    connectGaia(device, null);
                } else {
                    // Everything is already in place, so the target is released and isConnecting
                    // stays false.
                    connectingDevice = null;
                    Log.d(TAG, "Won't connect this device");
                }
            }
        }
    }

    /**
     * A null status starts fresh attempt counts; retries pass the same holder so the counts
     * accumulate.
     */
    public void connectSystem(BluetoothDevice device, ConnectStatusHolder status) {
        Log.d(TAG, "connectSystem: " + headsetProfile + ", " + a2dpProfile + "; " + (status == null ? 0 : status.getSystemAttempts()));
        // Use bluetooth profiles to connect the supplied device.
        systemTask = new ProfileConnectTask(device, headsetProfile, a2dpProfile, status);
        systemTask.setCallback(this::handleSystemResult);
        DeviceManager.getInstance().setDeviceState(device, 1);

        systemTask.requestConnect();
    }

    /**
     * Forgets the device being connected or waiting and closes the link to the current one.
     */
    public void clear() {
        closing = true;
        // Clearing waitingDevice before disconnect keeps a pending disconnectListener from
        // starting a new connection when this link drops.
        waitingDevice = null;
        connectingDevice = null;
        disconnect();
    }

    /**
     * Disconnects the current device's headset and A2DP profiles and then its Gaia connection.
     */
    public void disconnect() {
        Log.d(TAG, "disconnect");

        // Profiles are disconnected only for the device the connection manager reports; with none,
        // only the manager's own disconnect runs.
        BluetoothDevice device = JaldeVanApplication.getConnectionManager().getBluetoothDevice();

        if (device != null) {
            if (headsetProfile != null) {
                GaiaProfileConnector.disconnect(headsetProfile, device);
            }

            if (a2dpProfile != null) {
                GaiaProfileConnector.disconnect(a2dpProfile, device);
            }

            DeviceManager.getInstance().setDeviceState(device, 2);
        }
        JaldeVanApplication.getConnectionManager().disconnect();
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        // Proxies for any other profile are ignored.
        if (profile == BluetoothProfile.A2DP) {
            Log.d(TAG, "onServiceConnected A2DP " + Thread.currentThread().getName());
            a2dpProfile = proxy;
        } else if (profile == BluetoothProfile.HEADSET) {
            Log.d(TAG, "onServiceConnected HEADSET");
            headsetProfile = proxy;
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        Log.d(TAG, "onServiceDisconnected");

        if (profile == BluetoothProfile.A2DP) {
            Log.d(TAG, "onServiceDisconnected A2DP");
            a2dpProfile = null;
        } else if (profile == BluetoothProfile.HEADSET) {
            Log.d(TAG, "onServiceDisconnected HEADSET");
            headsetProfile = null;
        }
    }

    private void connectGaia(BluetoothDevice device, ConnectStatusHolder status) {
        Log.d(TAG, "connectGaia " + (status == null ? 0 : status.getGaiaAttempts()));
        // Each attempt replaces gaiaTask, which isGaiaConnecting and isConnecting read.
        gaiaTask = new GaiaConnectTask(device, status);
        gaiaTask.setCallback(this::handleGaiaResult);
        DeviceManager.getInstance().setDeviceState(device, 1);
        // With an override for this address, the connection starts at once. Otherwise
        // AdvertiseWaitTask gets 4000 ms and startPendingGaiaConnect, which starts gaiaTask if it
        // still exists.
        if (DeviceManager.getInstance().hasOverride(device.getAddress())) {
            gaiaTask.connect();
        } else {
            new AdvertiseWaitTask(device, 4000, this::startPendingGaiaConnect);
        }
    }

    private void handleGaiaResult(BluetoothDevice device, ConnectStatusHolder status) {
        Log.d(TAG, "connectGaia result: " + status);
        gaiaTask = null;
        // On success only the task is released; connectingDevice keeps its value, but isConnecting
        // turns false.
        if (!status.hasNoError()) {
            // A retry needs a remaining Gaia attempt and a system link that is still up; otherwise
            // the chain ends with state 2 and a failure toast.
            if (status.canRetryGaia() && BtConnectionUtils.isConnected(device)) {
                final int attempt = status.nextGaiaAttempt();
                Log.d(TAG, "retry connect gaia " + attempt);
                connectGaia(device, status);
                if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                    ToastUtils.showShortToast("Retry Gaia connect " + attempt);
                }
            } else {
                connectingDevice = null;
                DeviceManager.getInstance().setDeviceState(device, 2);
                showFailure(status.getError());
            }
        }
    }

    private void startPendingGaiaConnect() {
        if (gaiaTask != null) {
            gaiaTask.connect();
        }
    }

    private void connectPair(BluetoothDevice device, ConnectStatusHolder status) {
        Log.d(TAG, "connectPair " + (status == null ? 0 : status.getPairAttempts()));
        pairTask = new PairTask(device, status);
        pairTask.setCallback(this::handlePairResult);
        DeviceManager.getInstance().setDeviceState(device, 1);
        pairTask.startPairing();
    }

    /**
     * A successful pairing moves straight to the system step with the same status holder, so
     * attempt counts carry forward.
     */
    private void handlePairResult(BluetoothDevice device, ConnectStatusHolder status) {
        Log.d(TAG, "connectPair result: " + status);
        pairTask = null;
        if (status.hasNoError()) {
            connectSystem(device, status);
        } else if (status.canRetryPair()) {
            final int attempt = status.nextPairAttempt();
            connectPair(device, status);
            if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                ToastUtils.showShortToast("Retry pair " + attempt);
            }
        } else {
            DeviceManager.getInstance().setDeviceState(device, 2);
            showFailure(status.getError());
        }
    }

    private void handleSystemResult(BluetoothDevice device, ConnectStatusHolder status) {
        Log.d(TAG, "connectSystem result: " + status);
        systemTask = null;
        // If the device is already tracked, state becomes 0 and only an error matters: pairing
        // passed without the system link retries that step, any other error shows a toast.
        if (AnalyticsTracker.isDeviceConnected(device)) {
            DeviceManager.getInstance().setDeviceState(device, 0);
            if (!status.hasNoError()) {
                if (status.isPairPassedWithoutSystem()) {
                    final int attempt = status.nextSystemAttempt();
                    connectSystem(device, status);
                    if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                        ToastUtils.showShortToast("Retry system connect " + attempt);
                    }
                } else {
                    showFailure(status.getError());
                }
            }
        } else {
            // Untracked device: a clean result moves on to Gaia, pairing passed without the system
            // link retries the system step, anything else ends with state 2 and a toast.
            if (status.hasNoError()) {
                // Posting runs the Gaia step on a later main-looper pass, after this callback has
                // returned.
                handler.post(() -> retryGaiaConnect(device, status));
            } else if (status.isPairPassedWithoutSystem()) {
                status.nextSystemAttempt();
                connectSystem(device, status);
                if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                    ToastUtils.showShortToast("Retry system connect");
                }
            } else {
                DeviceManager.getInstance().setDeviceState(device, 2);
                showFailure(status.getError());
            }
        }
    }

    private void retryGaiaConnect(BluetoothDevice device, ConnectStatusHolder status) {
        connectGaia(device, status);
    }

    /**
     * Both proxies come back through onServiceConnected on this listener.
     */
    private void registerProfiles() {
        final JaldeVanApplication app = JaldeVanApplication.getInstance();
        JaldeVanApplication.getSessionManager().getProfileProxy(app, this, BluetoothProfile.HEADSET);
        JaldeVanApplication.getSessionManager().getProfileProxy(app, this, BluetoothProfile.A2DP);
    }

    /**
     * Toast text is the localized connection-failed message, a line break, then the status error.
     */
    private void showFailure(String error) {
        Resources res = JaldeVanApplication.getAppResources();
        ToastUtils.showLongToast(res.getString(R.string.connection_failed_message) + "\n" + error);
    }
}
