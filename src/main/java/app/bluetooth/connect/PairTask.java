/*
 * Bonds with a device and writes the pairing result, plus any error, into the reporter.
 * startPairing() requests the bond and posts a 30-second timeout. Whichever arrives first, the
 * bond callback or the timeout, calls finish(), which unregisters the bond listener and cancels
 * the timeout. The listener is registered in the constructor, so it is already active when pairing
 * starts.
 */
package app.bluetooth.connect;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;

import java.util.concurrent.TimeUnit;

import app.bluetooth3.BtConnectionUtils;
import app.bluetooth3.BtDeviceSettings;
import app.connect.ConnectStatusHolder;

public class PairTask extends BaseConnectTask implements BtDeviceSettings, Runnable {
    private static final int pairTimeoutMs
            = (int) TimeUnit.SECONDS.toMillis(30);
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the task must be
     * created on a looper thread, and the timeout runs there.
     */
    private final Handler handler = new Handler();


    public PairTask(BluetoothDevice device, ConnectStatusHolder reporter) {
        super(device, reporter);
        JaldeVanApplication.getSessionManager().addBondListener(this);
    }

    @Override
    public void onBondingFinished(BluetoothDevice device, boolean paired) {
        Log.d("ConnectGaia", "onDevicePaired: " + device.getName() + "; success ?= " + paired);
        reporter.setPairResult(paired);
        // A failed bond gets both a false result and an error message. A successful bond only sets
        // the result.
        if (!paired) {
            reporter.setError("Pairing failed");
        }
        finish();
    }

    @Override
    public void releaseResources() {
        JaldeVanApplication.getSessionManager().removeBondListener(this);
        handler.removeCallbacks(this);
    }

    public void startPairing() {
        // If the bond request cannot even be made, the task fails at once and no timeout is
        // posted.
        if (!BtConnectionUtils.pairDevice(device)) {
            reporter.setPairResult(false);
            reporter.setError("Cannot create bond to remote device");
            finish();
        } else {
            // schedule the pairing timeout
            handler.postDelayed(this, pairTimeoutMs);
        }
    }

    @Override
    public void run() {
        Log.d("ConnectGaia", "pairTimeOut");
        reporter.setPairResult(false);
        reporter.setError("Pairing time out");
        finish();
    }

    @Override
    public boolean isWaitingForBond(BluetoothDevice device) {
        // Returns true only for this task's device. A null task device matches nothing.
        return this.device != null && this.device.equals(device);
    }
}
