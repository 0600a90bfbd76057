/*
 * Keeps the app's own device connection in step with headset-profile connection broadcasts. A
 * connected device that passes Utils.isJaldeVanDevice is handed to the device store, but only when
 * no device is tracked as connected. For a disconnected device, the app connection is dropped if
 * that device was tracked. It is left alone if BtConnectionUtils reports it connectable. Otherwise
 * DeviceManager gets state 2 and a disconnect time for it.
 */
package bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.tool.Utils;

import app.bluetooth2.DeviceManager;

import app.bluetooth3.BtConnectionUtils;

import callstate.AnalyticsTracker;

public class ConnectionStateReceiver extends BroadcastReceiver {

    private static final String TAG = "BtConnection_receiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "onReceive " + action);
        // Broadcasts without an action are ignored.
        if (action == null) return;
        switch (action) {
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                // A missing state extra defaults to disconnected, so such a broadcast takes the
                // disconnect path.
                int connectionState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Without the device extra there is nothing to match or update, so the broadcast
                // is dropped.
                if (device == null) return;
                Log.d(TAG, "ACTION_CONNECTION_STATE_CHANGED " +
                        connectionState + " " +
                        device.getName() + ": systemConnected?=" +
                        BtConnectionUtils.isConnected(device)
                );
                if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                    // A connection that is already tracked is never replaced from here; the store
                    // is asked to connect only when nothing is connected.
                    if (Utils.isJaldeVanDevice(device) && !AnalyticsTracker.isAnyConnected()) {
                        Log.d(TAG, "connect 1");
                        JaldeVanApplication.getDeviceStore().connect(device);
                    }
                } else if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (Utils.isJaldeVanDevice(device)) {
                        if (AnalyticsTracker.isDeviceConnected(device)) {
                            Log.d(TAG, "disconnect");
                            Log.d("ConnectGaia", "ConnectionHeadsetStateChangeReceiver disconnect");
                            JaldeVanApplication.getDeviceStore().disconnect();
                        } else {
                            // In this case only a warning is logged and DeviceManager is left
                            // unchanged.
                            if (BtConnectionUtils.isDeviceConnectable(device)) {
                                Log.w(TAG, "disconnected but Connecting is in progress. try to disconnect");
                            } else {
                                // Same state value that DeviceConnectionManager sets on failure
                                // and on disconnect.
                                DeviceManager.getInstance().setDeviceState(device, 2);
                                DeviceManager.getInstance().setDeviceDisconnectTime(device);
                            }
                        }
                    }
                }
                break;
        }
    }
}
