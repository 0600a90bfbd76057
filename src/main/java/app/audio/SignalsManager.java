/*
 * Base for hearing-test signal managers: a subclass turns a UI value into a gain in computeVolume,
 * and publishVolume passes that gain to the one registered FloatCallback. It also requests media
 * audio focus with AUDIOFOCUS_GAIN, using AudioFocusRequest on Android O and later and the older
 * stream-based call before that. onAttach and onDetach are empty hooks for subclasses.
 */
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;

import app.hearing2.Ear;

import app.dallalin.HeadsetType;

import app.state2.FloatCallback;

public abstract class SignalsManager {
    /**
     * Holds at most one listener; setListener replaces it, and null turns off delivery.
     */
    private FloatCallback listener;

    protected abstract float computeVolume(int uiValue);

    public abstract void playSilence();

    public abstract void clear();

    public abstract void stop();

    public abstract void onFrequencyStepChanged(Ear ear, int stepIndex, int uiValue);

    public abstract void initializeCorrectionFactors(HeadsetType type);

    private static void logFocusChange(int focusChange) {
        Log.d("HtAudioManager", "focusChange: " + focusChange);
    }

    public void requestDefaultFocus() {
        // If the system service comes back null, requestFocus returns without doing anything.
        requestFocus((AudioManager) JaldeVanApplication.getInstance().getSystemService(Context.AUDIO_SERVICE));
    }

    public void requestFocus(AudioManager audioManager) {
        if (audioManager == null) {
            return;
        }
        int result;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            final AudioFocusRequest focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(playbackAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(SignalsManager::logFocusChange)
                            .build();
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            //noinspection deprecation
            result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        Log.d("HtAudioManager", "requestAudioFocus result: " + result);
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void publishVolume(int uiValue) {
        // computeVolume runs even with no listener, so side effects in a subclass, such as a
        // queued device push, still happen.
        float gain = computeVolume(uiValue);
        if (listener != null) {
            listener.onFloatValue(gain);
        }
    }

    public void setListener(FloatCallback listener) {
        this.listener = listener;
    }
}
