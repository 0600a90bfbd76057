/*
 * Defines the Bluetooth operations the app uses: per-observer device search, listeners for
 * connections and bonding, lifecycle hooks, profile proxies and adapter state. AndroidBtConnection
 * and NullBtConnection implement it.
 */
package app.bluetooth2;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.jaldevan.application.activity.MainActivity;

import app.bluetooth3.BtConnectionListener;
import app.bluetooth3.BtDeviceSettings;
import app.bluetooth3.BtStateCallback;

public interface BtConnection {

    void unregisterDeviceSearch(Activity activity, BtStateCallback observer);

    void setBtRequested(boolean requested);

    void removeDeviceListener(BtConnectionListener listener);

    void addDeviceListener(BtConnectionListener listener);

    boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener serviceListener, int profile);

    void removeBondListener(BtDeviceSettings listener);

    void onPause(Activity activity);

    void addBondListener(BtDeviceSettings listener);

    void onResume(Activity activity);

    void clear(Activity activity);

    boolean isEnabled();

    void registerDeviceSearch(MainActivity activity, BtStateCallback observer);
}
