/*
 * Row holder for a paired device that adds a remove icon and a status image. It switches between
 * that image and the base progress bar by connection state.
 */
package app.ui.connection;

import android.view.View;
import android.widget.ImageView;

import com.jaldevan.application.R;

import app.bluetooth.DeviceViewHolder;

public class PairedDeviceViewHolder extends DeviceViewHolder
{
    /**
     * Package-private so the adapter can attach the remove click listener.
     */
    final ImageView removeImage;
    private final ImageView statusImage;

    PairedDeviceViewHolder(View itemView)
    {
        super(itemView);
        removeImage = itemView.findViewById(R.id.connection_device_remove_image);
        statusImage = itemView.findViewById(R.id.connection_device_status_image);
    }

    @Override
    public void setConnectionState(int state)
    {
        // 0 shows the status image, 1 shows the progress bar, anything else hides both
        if (state == 0) {
            statusImage.setVisibility(View.VISIBLE);
            // progressBar is inherited from DeviceViewHolder.
            progressBar.setVisibility(View.GONE);
        } else if (state == 1) {
            statusImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            statusImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
