/*
 * Hands the task's position and integer grid point to the TntController singleton, then passes the
 * same position to the listener if one is set.
 */
package app.playback;

import app.dsp.TntController;
import ui.touch.IndexedPoint;
import ui.touch.TouchListener;

public class DisplayTask extends BaseAudioTask {
    public DisplayTask(IndexedPoint position, TouchListener listener) {
        super(position, listener);
    }

    @Override
    public void run() {
        TntController.getInstance().onDeviceChanged(position, pointX, pointY);
        if (listener != null) listener.onPointUpdate(position);
    }
}
