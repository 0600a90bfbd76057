/*
 * Holds one device row's name text, serial-number text and progress bar, looked up once by id in
 * the constructor. The setters write straight to those views, so the row layout must contain all
 * three ids.
 */
package app.bluetooth;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

public abstract class DeviceViewHolder extends RecyclerView.ViewHolder {

  protected TextView deviceNameView;
  protected TextView serialNumberView;
  protected ProgressBar progressBar;

  public DeviceViewHolder(View v) {
    super(v);
    deviceNameView = v.findViewById(R.id.connection_device_name_text);
    serialNumberView = v.findViewById(R.id.connection_device_serial_number_text);
    progressBar = v.findViewById(R.id.connection_device_progress_bar);
  }

  public void setDeviceName(CharSequence name) {
    deviceNameView.setText(name);
  }

  public void setSerialNumber(CharSequence serial) {
    serialNumberView.setText(serial);
  }

  /**
   * Called by the adapter on every bind with DeviceManager's state for the device.
   */
  public abstract void setConnectionState(int state);
}
