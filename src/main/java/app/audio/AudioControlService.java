package app.audio;

import java.util.ArrayList;
import java.util.List;

import app.audio.mode.AudioMode;
import app.ear.EarState;
import app.gaia.GaiaProvider;
import app.gaia.packet.GaiaPacket2;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.update.StateUpdate;

/**
 * The headset's tone control per audio mode (IDLE, MEDIA, CALL), read and written as the audio
 * state (2165): after the status byte, one pivot and value pair per mode, in that order. A write
 * carries the mode's ordinal, pivot and value. Answers that come in after stop are ignored.
 */
public class AudioControlService {

    private static final int AUDIO_STATE = 2165;

    /** The pivot and value settings of each mode, in AudioMode order. */
    private static final DeviceSetting[][] TONE_SETTINGS = {
            {DeviceSetting.PH_TONE_CONTROL_PIVOT, DeviceSetting.PH_TONE_CONTROL_VALUE},
            {DeviceSetting.LT_TONE_CONTROL_PIVOT, DeviceSetting.LT_TONE_CONTROL_VALUE},
            {DeviceSetting.EL_TONE_CONTROL_PIVOT, DeviceSetting.EL_TONE_CONTROL_VALUE}};

    private boolean active;

    public static AudioControlService getInstance() {
        return PropertyProvider.getInstance().getToneController();
    }

    public void requestAudioState() {
        active = true;
        GaiaProvider.getInstance().sendPacket(AUDIO_STATE);
    }

    /**
     * The volume buttons of the headset change its tone state, so it is read again.
     */
    public void handleAudioControl() {
        requestAudioState();
    }

    public void setToneControl(int pivot, int value, AudioMode mode) {
        GaiaProvider.getInstance().sendPacket(AUDIO_STATE, (byte) mode.ordinal(), (byte) pivot, (byte) value);
    }

    /**
     * The app's audio mode, as the matrix leaves it.
     */
    public void setAudioMode(AudioMode mode) {
        AudioModeManager.getInstance().setMode(mode);
    }

    /**
     * The settings the audio state holds, or null for a failed, short or late answer (a write
     * is acknowledged with the status byte alone).
     */
    public List<StateUpdate> parseAudioState(GaiaPacket2 packet) {
        byte[] payload = packet.getPayload();
        if (!active || packet.getStatus() != EarState.SUCCESS || payload.length < 1 + 2 * TONE_SETTINGS.length) {
            return null;
        }
        List<StateUpdate> updates = new ArrayList<>(2 * TONE_SETTINGS.length);
        for (int mode = 0; mode < TONE_SETTINGS.length; mode++) {
            updates.add(new StateUpdate(TONE_SETTINGS[mode][0], payload[1 + 2 * mode]));
            updates.add(new StateUpdate(TONE_SETTINGS[mode][1], payload[2 + 2 * mode]));
        }
        return updates;
    }

    public void stop() {
        active = false;
    }
}
