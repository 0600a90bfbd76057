/*
 * Waits until a given Bluetooth device reports a connection change, or until a timeout, and then
 * runs a callback once. The constructor posts itself on the main looper and registers as a
 * session-manager device listener. run() serves both paths: it cancels the other one, unregisters
 * the listener and fires the callback.
 */
package app.bluetooth.connect;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;

import app.bluetooth3.BtConnectionListener;

public class AdvertiseWaitTask implements Runnable, BtConnectionListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final long createdAt = System.currentTimeMillis();
    private Runnable callback;

    public AdvertiseWaitTask(BluetoothDevice device, int timeoutMs, Runnable callback) {
        this.device = device;
        this.callback = callback;

        handler.postDelayed(this, timeoutMs);

        JaldeVanApplication.getSessionManager().addDeviceListener(this);
    }

    @Override
    public void onConnectionChanged(BluetoothDevice device, boolean success) {
        // Events for other devices are ignored. The success flag is not checked, so a failed
        // change also ends the wait.
        if (this.device.equals(device)) {
            Log.d("ConnectGaia", "onAdvertise ^^ " + (System.currentTimeMillis() - createdAt));
            run();
        }
    }

    @Override
    public void run() {
        handler.removeCallbacks(this);
        JaldeVanApplication.getSessionManager().removeDeviceListener(this);
        if (callback != null) {
            callback.run();
            // Clearing the callback guards against running it a second time if run() is called
            // again.
            callback = null;
        }
    }
}
