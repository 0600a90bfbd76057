/*
 * Turns a UI volume into a level at or below full scale for the current frequency step, adding
 * that step's correction factor from the headset's device config and capping the sum at zero. The
 * capped value is returned to publishVolume for the listener right away, and is also submitted
 * through the throttle to AnalyticsTracker.applyVolume along with the ear and the channel at the
 * current step. initializeCorrectionFactors must run before any volume is computed, because
 * computeVolume indexes the correction array by stepIndex. playSilence keeps a looping MediaPlayer
 * going, and clear stops the volume path and releases that player.
 */
package app.audio;

import android.media.MediaPlayer;
import android.util.Log;

import app.audio.AudioModeManager;

import app.device.ConfigManager;

import app.feature.FeatureFlag;

import app.hearing2.Ear;

import app.dallalin.HeadsetType;

import app.audio.mode.AudioMode;

import app.state2.ChannelLabelSource;

import throttle.ThrottledAction;

import callstate.AnalyticsTracker;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

import java.util.Arrays;

public class AssessmentSignalsManager extends SignalsManager {
    /**
     * Spaces out device volume pushes by the feature flag's interval; stop cancels whatever
     * submission is still pending.
     */
    private final ThrottledAction debouncer =
            new ThrottledAction(FeatureFlag.HEARING_TEST_VOLUME_APPLY_MIN_INTERVAL.getIntValue());

    private MediaPlayer player;
    private int earIndex;
    /**
     * Indexes both correctionFactors and the channel list, so it must be in range for both; only
     * onFrequencyStepChanged sets it.
     */
    private int stepIndex;
    private int[] correctionFactors;

    public AssessmentSignalsManager() {
        Log.d("htExtSignals", "AssessmentExternalSignalsManager()");
    }

    private void applyVolumeToDevice(int volume) {
        Integer step = ChannelLabelSource.getInstance().getChannels().get(stepIndex);
        AnalyticsTracker.applyVolume(earIndex, step, volume);
    }

    @Override
    protected float computeVolume(int newVolume) {
        AudioMode audioMode = AudioModeManager.getInstance().getMode();

        FeatureFlag fullScale = audioMode == AudioMode.MEDIA ?
                FeatureFlag.HT_FULL_SCALE_LISTEN_THROUGH :
                FeatureFlag.HT_FULL_SCALE_EASY_LISTEN;

        // Example with a full scale of 100: a UI value of 90 gives -10, a correction of 4 makes it
        // -6, and a correction of 15 would make it 5, which the check below caps to 0.
        int volume = newVolume - fullScale.getIntValue();

        volume += correctionFactors[stepIndex];
        if (volume > 0) {
            volume = 0;
        }

        // An effectively final copy is needed so the lambda can capture it.
        final int correctedVolume = volume;
        Log.d("htExtSignals", "applyVolumeUi " + audioMode + ": " + newVolume + " -> " + correctedVolume);
        // The listener gets the value at once, but the device only gets it through the throttle.
        debouncer.submit(() -> applyVolumeToDevice(correctedVolume));
        return correctedVolume;
    }

    @Override
    public void clear() {
        Log.d("htExtSignals", "clear");
        // Stopping first cancels any pending volume push before the player goes away.
        stop();

        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onFrequencyStepChanged(Ear ear, int newStepIndex, int uiValue) {
        Log.d("htExtSignals", "handleFrequencyStepChange " + ear + ", " + newStepIndex + ", " + uiValue);
        // Ear and step are stored before the volume is published, so computeVolume and the pending
        // device push use the new step.
        earIndex = ear.getIndex();
        stepIndex = newStepIndex;

        // a uiValue of -1 stops the signal instead of publishing a volume
        if (uiValue == -1) {
            stop();
        } else {
            publishVolume(uiValue);
        }
    }

    @Override
    public void initializeCorrectionFactors(HeadsetType headsetType) {
        this.correctionFactors = ConfigManager.getDeviceType().getCorrectionFactors(headsetType).getIntArray();
        Log.d("htExtSignals", "initializeCorrectionFactors: " + Arrays.toString(correctionFactors));
    }

    @Override
    public void playSilence() {
        Log.d("htExtSignals", "playSilence");
        // Releasing the old player keeps repeated calls from leaving earlier players running; each
        // call creates a fresh one.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(JaldeVanApplication.getInstance(), R.raw.enjoy_the_silence);
        player.setLooping(true);
        player.start();
    }

    @Override
    public void stop() {
        debouncer.cancel();
        AnalyticsTracker.resetVolume();
    }
}
