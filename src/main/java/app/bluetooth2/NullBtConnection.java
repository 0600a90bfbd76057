/*
 * Implements BtConnection for devices without a Bluetooth adapter, as chosen by
 * BtConnectionFactory. Constructing it shows a long toast built from the
 * bluetooth_is_not_supported_message string. Every operation does nothing and both queries return
 * false, so callers can use a BtConnection without checking for the hardware.
 */
package app.bluetooth2;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import app.bluetooth3.BtConnectionListener;
import app.bluetooth3.BtDeviceSettings;
import app.bluetooth3.BtStateCallback;
import app.dialog2.ToastUtils;

public class NullBtConnection implements BtConnection {

    /**
     * The toast appears once per instance, when it is constructed.
     */
    public NullBtConnection() {
        showUnsupported();
    }

    private void showUnsupported() {
        ToastUtils.showLongToast(JaldeVanApplication.getAppResources().getString(R.string.bluetooth_is_not_supported_message));
    }

    @Override
    public void unregisterDeviceSearch(Activity activity, BtStateCallback observer) {
    }

    @Override
    public void setBtRequested(boolean requested) {
    }

    @Override
    public void removeDeviceListener(BtConnectionListener listener) {
    }

    @Override
    public void addDeviceListener(BtConnectionListener listener) {
    }

    /**
     * Reports that no profile proxy was obtained; the service listener is never called.
     */
    @Override
    public boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener serviceListener, int profile) {
        return false;
    }

    @Override
    public void removeBondListener(BtDeviceSettings listener) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void addBondListener(BtDeviceSettings listener) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void clear(Activity activity) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void registerDeviceSearch(MainActivity activity, BtStateCallback observer) {
    }
}
