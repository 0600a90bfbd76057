/*
 * Asks the system to connect a device's headset and A2DP profiles through the given proxies and
 * reports both outcomes as one SystemConnectStatus. requestConnect() is synchronous: it tries both
 * profiles, stores the result and finishes straight away, so setCallback must be called first.
 */
package app.bluetooth.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import app.connect.ConnectStatusHolder;
import app.connect.SystemConnectStatus;
import bluetooth.connect.ConnectionResult;
import bluetooth.connect.GaiaProfileConnector;

public class ProfileConnectTask extends BaseConnectTask {
    private BluetoothProfile headsetProfile;
    private BluetoothProfile a2dpProfile;

    public ProfileConnectTask(BluetoothDevice device,
                              BluetoothProfile headsetProfile,
                              BluetoothProfile a2dpProfile,
                              ConnectStatusHolder reporter) {
        super(device, reporter);
        this.headsetProfile = headsetProfile;
        this.a2dpProfile = a2dpProfile;
    }

    @Override
    public void releaseResources() {
        // Drops the proxy references. A later requestConnect() would report both proxies as not
        // initialized.
        a2dpProfile = headsetProfile = null;
    }

    public void requestConnect() {
        Log.d("ConnectGaia", "requestDeviceConnect");
        // A missing proxy yields a failed result with a message instead of an exception. Both
        // profiles are always attempted, so a headset failure does not skip A2DP.
        ConnectionResult headsetResult
                = (headsetProfile == null)
                ? new ConnectionResult(false, "HEADSET proxy is not initialized")
                : GaiaProfileConnector.connect(headsetProfile, device);
        ConnectionResult a2dpResult
                = (a2dpProfile == null)
                ? new ConnectionResult(false, "A2DP proxy is not initialized")
                : GaiaProfileConnector.connect(a2dpProfile, device);

        // For example, a connected headset with a null A2DP proxy gives true for the headset and
        // false with "A2DP proxy is not initialized" for A2DP.
        SystemConnectStatus systemConnectStatus = new SystemConnectStatus(
                headsetResult.isSuccess(),
                headsetResult.getErrorMessage(),
                a2dpResult.isSuccess(),
                a2dpResult.getErrorMessage());

        reporter.setSystemStatus(systemConnectStatus);
        finish();
    }
}
