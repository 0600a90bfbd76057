/*
 * Optionally drops a low-energy app connection while the app is in the background and restores it
 * on return. It is a single instance created and released by handleGaiaConnect, and it listens to
 * app foreground and background toggles. On background, the DISCONNECT_ON_STOP flag decides
 * whether to disconnect, after a delay taken from DISCONNECT_ON_STOP_DELAY. The dropped device is
 * remembered and reconnected on foreground.
 */
package bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import app.gaia.GaiaProvider;

import com.jaldevan.application.JaldeVanApplication;

import app.navigation.SimpleNavigationTarget;

import java.util.concurrent.TimeUnit;

import app.state2.ActivityHost;

import app.state2.ToggleListener;

import app.common.OtaUpdateReporter;

import app.feature.FeatureFlag;

import app.bluetooth3.BtConnectionUtils;

import callstate.AnalyticsTracker;

/**
 * An instance exists only while a low-energy connection is active (see handleGaiaConnect).
 * onAppBackground may schedule a disconnect. onAppForeground cancels it and reconnects.
 */
public class DisconnectOnStopManager implements ToggleListener {

    private static final String TAG = "DISCO_ON_STOP";

    /**
     * Created and cleared only by handleGaiaConnect.
     */
    private static DisconnectOnStopManager instance;

    private final Handler handler;
    /**
     * Non-null only while a delayed disconnect is pending.
     */
    private Runnable delayedTask;

    /**
     * Device whose link disconnectBle dropped; read by reconnectBle and cleared by release.
     */
    private BluetoothDevice device;

    private DisconnectOnStopManager() {
        JaldeVanApplication.getInstance().addListener(this);
        handler = new Handler(Looper.getMainLooper());
    }

    private void release() {
        JaldeVanApplication.getInstance().removeListener(this);
        device = null;
        cancelDelayed();
    }

    private void cancelDelayed() {
        if (delayedTask != null) {
            handler.removeCallbacks(delayedTask);
            delayedTask = null;
        }
    }

    private void disconnectBle() {
        Log.d(TAG, "disconnectBle");
        GaiaProvider gaiaClient = JaldeVanApplication.getConnectionManager();
        // Nothing happens for a non-low-energy link or while an OTA update runs, and device keeps
        // its earlier value.
        if (!gaiaClient.isLowEnergy()) return;

        if (OtaUpdateReporter.isUpdateRunning()) return;

        device = gaiaClient.getBluetoothDevice();
        gaiaClient.disconnect();
        Log.d(TAG, "disconnectBle " + device);
        if (device != null) {
            ActivityHost activity = JaldeVanApplication.getInstance().getMainActivity();
            if (activity != null) {
                activity.setPendingNavigation(new Pair<>(device.getAddress(), new SimpleNavigationTarget(activity.getNavigator())));
            }
        }
    }

    private void disconnectBleDelayed() {
        // The flag holds seconds; for example, 5 becomes 5000 ms.
        final long delayMillis = TimeUnit.SECONDS.toMillis(FeatureFlag.DISCONNECT_ON_STOP_DELAY.getValue());
        Log.d(TAG, "disconnectBleDelayed: " + delayMillis);
        if (delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }
        // Any earlier pending disconnect is dropped, so going to the background again restarts the
        // wait.
        cancelDelayed();
        // A zero or negative delay disconnects at once.
        if (delayMillis > 0) {
            delayedTask = this::onDelayedDisconnect;
            handler.postDelayed(delayedTask, delayMillis);
        } else {
            disconnectBle();
        }
    }

    public static void handleGaiaConnect() {
        Log.d(TAG, "handleGaiaConnect");
        // Called on each Gaia connect. A low-energy link creates the manager if needed; any other
        // link releases it so the toggles stop acting.
        if (GaiaProvider.getInstance().isLowEnergy()) {
            if (instance == null) {
                instance = new DisconnectOnStopManager();
            }
        } else if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    private void onDelayedDisconnect() {
        // Clearing first means a later cancelDelayed does not try to remove a task that has
        // already run.
        delayedTask = null;
        disconnectBle();
    }

    private void reconnectBle() {
        // Reconnects only when no device is tracked as connected and the remembered device still
        // has a system-level link.
        if (!AnalyticsTracker.isAnyConnected() && BtConnectionUtils.isConnected(device)) {
            JaldeVanApplication.getDeviceStore().connect(device);
            Log.d(TAG, "reconnectBle " + device);
        }
    }

    @Override
    public void onAppForeground() {
        Log.d(TAG, "onWentToForeground");
        cancelDelayed();
        reconnectBle();
    }

    @Override
    public void onAppBackground() {
        Log.d(TAG, "onWentToBackground");
        final int value = FeatureFlag.DISCONNECT_ON_STOP.getValue();
        // Flag value 1 acts only on Android S and later, 2 on every version, and any other value
        // does nothing.
        switch (value) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    disconnectBleDelayed();
                }
                break;

            case 2:
                disconnectBleDelayed();
                break;

            default:
        }
    }
}
