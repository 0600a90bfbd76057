/*
 * Row holder that adds a remove icon to the base device row, and shows the inherited progress bar
 * only while the connection state equals 1, hiding it for every other state.
 */
package app.connection2;

import android.view.View;
import android.widget.ImageView;

import com.jaldevan.application.R;

public class DeviceViewHolder extends app.bluetooth.DeviceViewHolder {
    public final ImageView removeImage;

    public DeviceViewHolder(View view) {
        super(view);
        removeImage = view.findViewById(R.id.connection_device_remove_image);
    }

    @Override
    public void setConnectionState(int state) {
        if (state == 1) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
