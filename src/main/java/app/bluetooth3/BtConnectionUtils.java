/*
 * Static helpers that answer Bluetooth connection questions from the application's shared device
 * store, and that start pairing or unpairing. A device counts as connected when it appears in
 * either the store's A2DP list or its headset list, and connectability is also left to the store.
 * Pairing calls createBond directly, while unpairing reaches removeBond by reflection and logs how
 * long the call took.
 */
package app.bluetooth3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;

import java.lang.reflect.Method;
import java.util.List;

@SuppressLint("MissingPermission")
public class BtConnectionUtils {

    private static final String TAG = "BtConnection";

    public static boolean isA2dpProfileConnected(BluetoothDevice btDevice) {
        List<BluetoothDevice> connectedA2dpDevices = JaldeVanApplication.getDeviceStore().getA2dpDevices();
        // A null list from the store counts as not connected instead of throwing.
        boolean isConnected = connectedA2dpDevices != null && connectedA2dpDevices.contains(btDevice);
        Log.d(TAG, "isBTa2dpProfileConnected: " + isConnected);

        return isConnected;
    }

    public static boolean isHeadsetProfileConnected(BluetoothDevice btDevice) {
        List<BluetoothDevice> connectedHeadsetDevices = JaldeVanApplication.getDeviceStore().getHeadsetDevices();
        boolean isConnected = connectedHeadsetDevices != null && connectedHeadsetDevices.contains(btDevice);
        Log.d(TAG, "isBtHeadsetProfileConnected:" + isConnected);

        return isConnected;
    }

    public static void unpairDevice(BluetoothDevice btDevice) {
        try {
            Log.d(TAG, "unpairDevice " + btDevice.getName());

            long time1 = System.currentTimeMillis();

            // removeBond is looked up by name at run time; any failure here, including a missing
            // method, is caught below and only logged.
            Method m = btDevice.getClass().getMethod("removeBond", null);
            m.invoke(btDevice, null);

            long time2 = System.currentTimeMillis();
            Log.d(TAG, "unpairDevice " + (time2 - time1));

        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so a message
            // string is always passed to the log.
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    public static boolean isConnected(BluetoothDevice device) {
        return isA2dpProfileConnected(device) || isHeadsetProfileConnected(device);
    }

    public static boolean isDeviceConnectable(BluetoothDevice device) {
        return JaldeVanApplication.getDeviceStore().isConnectingDevice(device);
    }

    /**
     * createBond's result only says whether bonding could start; the bond outcome is reported
     * later.
     */
    public static boolean pairDevice(BluetoothDevice device) {
        return device.createBond();
    }

}
