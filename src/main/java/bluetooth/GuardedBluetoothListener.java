/*
 * Forwards Bluetooth state callbacks to a delegate only while the screen returned by the
 * subclass's getSource is the one given at construction. Otherwise callbacks are dropped and
 * canConnect returns false. The check runs again on every call, so forwarding follows whichever
 * screen is current at that moment.
 */
package bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.List;

import app.bluetooth3.BtStateCallback;
import app.navigation.Screen;

public abstract class GuardedBluetoothListener implements BtStateCallback {

    private final Screen expectedSource;

    private final BtStateCallback delegate;

    public GuardedBluetoothListener(Screen expectedSource, BtStateCallback delegate) {
        this.expectedSource = expectedSource;
        this.delegate = delegate;
    }

    /**
     * Queried on every callback and compared by reference with expectedSource.
     */
    protected abstract Screen getSource();

    private boolean isSourceActive() {
        return expectedSource == getSource();
    }

    @Override
    public boolean canConnect() {
        // Short-circuits, so the delegate is not asked at all while the source is inactive.
        return isSourceActive() && delegate.canConnect();
    }

    @Override
    public void onStart() {
        if (isSourceActive()) {
            delegate.onStart();
        }
    }

    @Override
    public void onStop() {
        if (isSourceActive()) {
            delegate.onStop();
        }
    }

    @Override
    public void onConnectedDevicesChanged(List<BluetoothDevice> connected) {
        if (isSourceActive()) {
            delegate.onConnectedDevicesChanged(connected);
        }
    }

    @Override
    public void onBondedDevicesChanged(List<BluetoothDevice> bonded) {
        if (isSourceActive()) {
            delegate.onBondedDevicesChanged(bonded);
        }
    }

    @Override
    public void onBondStateChanged(BluetoothDevice device, int newState) {
        if (isSourceActive()) {
            delegate.onBondStateChanged(device, newState);
        }
    }

}
