package app.audio;

import com.jaldevan.application.JaldeVanApplication;

import app.audio.mode.AudioMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the headset's current audio mode, as its state notifications report it, and tells the
 * listeners when it changes. The application creates the one instance.
 */
public class AudioModeManager {

    private final List<AudioModeListener> listeners = new ArrayList<>();
    private AudioMode mode = AudioMode.IDLE;

    public static AudioModeManager getInstance() {
        return JaldeVanApplication.getInstance().getAnalyzer();
    }

    public AudioMode getMode() {
        return mode;
    }

    /**
     * Listeners hear only a real change, with the previous mode first. A listener may remove
     * itself while being notified.
     */
    public void setMode(AudioMode mode) {
        if (mode == null || mode == this.mode) {
            return;
        }
        AudioMode prevMode = this.mode;
        this.mode = mode;
        for (AudioModeListener listener : new ArrayList<>(listeners)) {
            listener.onModeChanged(prevMode, mode);
        }
    }

    public void addListener(AudioModeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AudioModeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Drops every listener; the activity that owns them is going away.
     */
    public void release() {
        listeners.clear();
    }
}
