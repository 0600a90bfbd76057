/*
 * Builds a byte-array pair for the task's integer grid point, stores its two halves as the pskey
 * parameters, sends them to AnalyticsTracker and then records the touch position and notifies the
 * listener. If the pair is null or either half is null, the task stops at onCancel and nothing is
 * stored or sent.
 */
package app.playback;

import app.device.ConfigManager;
import app.hearing2.DallaLinUtils;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.recalc.AudioDataPair;
import callstate.AnalyticsTracker;
import ui.touch.IndexedPoint;
import ui.touch.TouchListener;

public class ApplyAudioTask extends BaseAudioTask {
    public ApplyAudioTask(IndexedPoint position, TouchListener listener) {
        super(position, listener);
    }

    public ApplyAudioTask(float x, float y, TouchListener listener) {
        super(x, y, listener);
    }

    @Override
    public void run() {
        AudioDataPair pair = DallaLinUtils.buildAudioTemplate(pointX, pointY);
        if (pair == null || !pair.isComplete()) {
            if (listener != null) listener.onCancel();
            return;
        }

        // The pair is stored before anything is reported, so analytics and the listener always see
        // params already in place.
        PropertyProvider.getInstance().getPskeyParams().setPskeyBytesA(pair.first);
        PropertyProvider.getInstance().getPskeyParams().setPskeyBytesB(pair.second);

        // With business mode, only the half for the stored active ear is sent: 0 sends first, and
        // any other value sends second.
        if (ConfigManager.getDeviceType().supportsBusinessMode()) {
            int activeEar = DeviceSetting.ACTIVE_EAR.getStoredValue();
            AnalyticsTracker.sendEarData(activeEar, activeEar == 0 ? pair.first : pair.second);
        } else {
            AnalyticsTracker.sendEarData(0, pair.first);
            AnalyticsTracker.sendEarData(1, pair.second);
        }

        // The position goes to analytics only when the config feature is on; it is stored in the
        // pskey params either way.
        if (ConfigManager.isFeatureEnabled()) {
            AnalyticsTracker.sendPosition(position.getX(), position.getY());
        }

        PropertyProvider.getInstance().getPskeyParams().setInfo(position);
        if (listener != null) listener.onPointUpdate(position);
    }
}
