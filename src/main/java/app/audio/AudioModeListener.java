/*
 * Hears each audio mode change, old mode then new.
 */
package app.audio;

import app.audio.mode.AudioMode;

public interface AudioModeListener {
    void onModeChanged(AudioMode prevMode, AudioMode mode);
}
