/*
 * Specializes the shared Bluetooth device list adapter for the connection screen. Rows are
 * inflated from the available-device layout into DeviceViewHolder, and each row's description is
 * the device address shortened by Utils.abbreviateAddress.
 */
package app.connection2;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.Utils;

import java.util.List;

import app.state2.ValueListener2;

public class DeviceListAdapter extends app.bluetooth.DeviceListAdapter<DeviceViewHolder, ValueListener2<BluetoothDevice>> {
    public DeviceListAdapter(List<BluetoothDevice> devices) {
        super(devices);
    }

    @Override
    protected CharSequence getDeviceDescription(BluetoothDevice device) {
        return Utils.abbreviateAddress(device.getAddress());
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false resolves the row's layout parameters against the
        // parent without adding the row to it.
        View view = inflater.inflate(R.layout.connection_list_device_available_item, parent, false);
        return new DeviceViewHolder(view);
    }
}
