/*
 * Turns background-noise replies into a noise level. onPayloadReceived decodes a 16-bit reading,
 * classifies it against two flag thresholds and then schedules the next request, so polling
 * continues. Failed replies are retried twice, 1.2 s apart, before the listener gets onError.
 */
package app.hearing2;

import android.util.Log;

import app.ear.EarState;
import app.feature.FeatureFlag;
import app.gaia.packet.GaiaPacket2;
import app.timer.RestoreTimer;
import callstate.AnalyticsTracker;

public class NoiseMonitor {
    private AmbientNoiseLevel level;
    private NoiseListener listener;
    private RestoreTimer scheduler = new RestoreTimer();
    private int retryCount;

    /**
     * Example with hypothetical thresholds of 40 and 70: 39 gives LOW, 40 to 69 give MODERATE, and
     * 70 and above give HIGH.
     */
    private static AmbientNoiseLevel levelFor(int value) {
        if (value < FeatureFlag.AMBIENT_NOISE_MODERATE_LVL_THRESHOLD.getInt()) {
            return AmbientNoiseLevel.LOW;
        }
        if (value < FeatureFlag.AMBIENT_NOISE_HIGH_LVL_THRESHOLD.getInt()) {
            return AmbientNoiseLevel.MODERATE;
        }
        return AmbientNoiseLevel.HIGH;
    }

    private void scheduleNextRequest() {
        scheduler.schedule(AnalyticsTracker::requestBackgroundNoise,
                FeatureFlag.HEARING_TEST_BG_NOISE_REQUEST_INTERVAL.getInt());
    }

    private void updateNoiseLevel(final AmbientNoiseLevel level, final Short value) {
        // level starts null, so the first reading always notifies the listener.
        if (level != this.level) {
            Log.d("BG_NOISE", "updateNoiseStatus: " + this.level + " => " + level);
            this.level = level;
            if (listener != null) {
                listener.onNoiseLevelChanged(level);
            }
        }
        if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled() && listener != null) {
            listener.onNoiseValue(value);
        }
    }

    public void release() {
        scheduler.cancel();
        listener = null;
        // release must be the last call, because scheduler is null afterwards and any path that
        // schedules would fail.
        scheduler = null;
    }

    public void onPayloadReceived(GaiaPacket2 packet) {
        final EarState status = packet.getStatus();
        if (status != EarState.SUCCESS) {
            // The third failure in a row reports onError and schedules nothing, so polling stops.
            // retryCount stays at 2, so the next failure reports at once.
            if (retryCount == 2) {
                if (listener != null) {
                    listener.onError(status);
                }
            } else {
                retryCount++;
                // retry after 1.2s
                scheduler.schedule(AnalyticsTracker::requestBackgroundNoise, 1200);
            }
            return;
        }
        retryCount = 0;
        byte[] payload = packet.getPayload();
        if (payload.length > 2) {
            // Bytes 1 and 2 form a big-endian pair, so 0x01 then 0x2C give 300; byte 0 is not
            // read.
            final short value = (short) ((payload[1] & 255) << 8 | payload[2] & 255);
            updateNoiseLevel(levelFor(value), value);
            scheduleNextRequest();
        } else {
            // No next request is scheduled on this path, so polling ends here.
            Log.d(DallaLinUtils.TAG, "handleNoisePayloadReceived: is not supported on ur firmware");
            // assume there is no ambient noise
            updateNoiseLevel(AmbientNoiseLevel.LOW, null);
        }
    }

    public AmbientNoiseLevel getLevel() {
        return level;
    }

    public void setListener(NoiseListener listener) {
        this.listener = listener;
    }
}
