/*
 * Shows a list of Bluetooth devices as RecyclerView rows. Each row gets the device name, its
 * connection state from DeviceManager and a description supplied by the subclass. A click on a row
 * passes that device to the optional listener. setBleState records a per-address flag and asks
 * RecyclerView to rebind the row only when that flag changes.
 */
package app.bluetooth;

import app.feature.FeatureFlag;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import app.bluetooth2.DeviceManager;
import app.state2.ValueListener2;

public abstract class DeviceListAdapter<H extends DeviceViewHolder, V extends ValueListener2<BluetoothDevice>> extends RecyclerView.Adapter<H> {

  /**
   * The constructor stores this list without copying it, and positions index straight into it, so
   * whoever changes it must notify the adapter.
   */
  private final List<BluetoothDevice> devices;
  /**
   * The BLE flag last passed to setBleState for each address. A missing key means nothing has been
   * recorded yet.
   */
  private final HashMap<String, Boolean> connectionTypes = new HashMap<>();
  private final DeviceManager deviceManager = DeviceManager.getInstance();
  protected V listener;

  public DeviceListAdapter(List<BluetoothDevice> devices) {
    this.devices = devices;
  }

  private void onItemClick(BluetoothDevice device, View v) {
    if (listener != null)
      listener.onValue(device);
  }

  @Override public void onBindViewHolder(H holder, int position) {
    BluetoothDevice device = devices.get(position);
    // With the flag on, the name gains a suffix from the device manager's override for the
    // address. For example, "Sensor" with an override of true shows "Sensor (BLE)", and with no
    // override it stays "Sensor".
    if(FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
      String deviceName = device.getName();
      Boolean isBle = deviceManager.getOverride(device.getAddress());
      if (isBle != null) {
        deviceName += " " + (isBle ? "(BLE)" : "(SPP)");
      }

      holder.setDeviceName(deviceName);
    } else {
      holder.setDeviceName(device.getName());
    }
    holder.setConnectionState(deviceManager.getDeviceState(device));
    holder.setSerialNumber(getDeviceDescription(device));
    bindItemClick(holder, device);
  }

  protected abstract CharSequence getDeviceDescription(BluetoothDevice device);

  /**
   * A device not in the list is ignored. For example, a first call with false stores false and
   * refreshes the row, while a repeated call with false does nothing.
   */
  public void setBleState(BluetoothDevice device, boolean isBle) {
    int index = devices.indexOf(device);
    if(index >= 0) {
      String address = device.getAddress();
      Boolean recordedIsBle = connectionTypes.get(address);
      if (recordedIsBle == null || recordedIsBle != isBle) {
        connectionTypes.put(address, isBle);
        notifyItemChanged(index);
      }
    }
  }

  protected void bindItemClick(H holder, BluetoothDevice device) {
    // The lambda captures the device bound at this position, and each rebind replaces the previous
    // listener.
    holder.itemView.setOnClickListener(v -> onItemClick(device, v));
  }

  public void setListener(V listener) {
    this.listener = listener;
  }

  @Override public int getItemCount() {
    return devices.size();
  }
}
