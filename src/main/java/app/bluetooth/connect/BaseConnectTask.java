/*
 * Base for connection steps that write into a ConnectStatusHolder and pass it to a
 * ConnectionCallback. Subclasses call finish(), which releases their resources first and then
 * fires the callback once.
 */
package app.bluetooth.connect;

import android.bluetooth.BluetoothDevice;

import app.connect.ConnectStatusHolder;
import bluetooth.connect.ConnectionCallback;

public abstract class BaseConnectTask {
    protected final BluetoothDevice device;
    protected final ConnectStatusHolder reporter;
    protected ConnectionCallback callback;

    public BaseConnectTask(BluetoothDevice device,
                           ConnectStatusHolder reporter) {
        this.device = device;
        // A null reporter is replaced with a new holder, so subclasses never need a null check.
        this.reporter = reporter == null ? new ConnectStatusHolder() : reporter;
    }

    protected void finish() {
        releaseResources();
        if (callback != null) {
            callback.onResult(device, reporter);
            callback = null;
        }
    }

    protected abstract void releaseResources();

    public void setCallback(ConnectionCallback callback) {
        this.callback = callback;
    }
}
