/*
 * Lists paired Bluetooth devices. Each row is inflated from the paired-item layout with a remove
 * icon, and each device's description is its serial number from the shared SerialNumberManager.
 * Taps on the remove icon go to the listener's onRemoveClicked, while other click handling stays
 * with the base adapter.
 */
package app.ui.connection;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

import java.util.List;

import app.bluetooth.DeviceListAdapter;
import app.serial.SerialNumberManager;

public class PairedDeviceAdapter extends DeviceListAdapter<PairedDeviceViewHolder, PairedDeviceListener>
{
    /**
     * Fetched once, from the application's data hub, when the adapter is built.
     */
    private final SerialNumberManager service = JaldeVanApplication.getDataHub();

    public PairedDeviceAdapter(List<BluetoothDevice> data)
    {
        super(data);
    }

    private void onItemClick(BluetoothDevice device, View v)
    {
        // Does nothing when no listener is set; the view argument is not used.
        if (listener != null) listener.onRemoveClicked(device);
    }

    @Override
    protected void bindItemClick(PairedDeviceViewHolder holder, final BluetoothDevice device)
    {
        // Keeps the base click handling and also sends taps on the remove icon to
        // onRemoveClicked.
        super.bindItemClick(holder, device);
        holder.removeImage.setOnClickListener(v -> onItemClick(device, v));
    }

    @Override
    public PairedDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.connection_list_device_paired_item, parent, false);
        return new PairedDeviceViewHolder(view);
    }

    @Override
    protected CharSequence getDeviceDescription(BluetoothDevice device)
    {
        return service.getSerialNumber(device);
    }
}
