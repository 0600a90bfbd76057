/*
 * Decides whether TNT should be running: it is active only while the desired enable state is on
 * and the audio mode is IDLE. The constructor registers for both kinds of change and reports the
 * starting value once through onActiveChanged. Later, onActiveChanged runs only when the value
 * flips. An invalid desired value unregisters both listeners and calls onDeactivated.
 */
package app.dsp;

import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state2.ValueListener;
import app.audio.AudioModeListener;
import app.audio.AudioModeManager;
import app.audio.mode.AudioMode;

public abstract class TntStateMonitor {

    private boolean active;
    private final AudioModeListener idleListener;
    private final ValueListener desiredStateListener;

    public abstract void onActiveChanged(boolean active);
    public abstract void onDeactivated();

    public TntStateMonitor() {
        // The listener is stored in a field so unregister can remove the same instance that was
        // added.
        this.idleListener = (oldMode, newMode) -> onIdleStateChanged(oldMode, newMode);
        AudioModeManager.getInstance().addListener(idleListener);
        desiredStateListener = this::onDesiredStateChanged;
        PropertyProvider.getInstance().addListener(DeviceSetting.TNT_DESIRED_ENABLE_STATE, desiredStateListener);
        active = shouldBeActive(DeviceSetting.TNT_DESIRED_ENABLE_STATE.isEnabled(), AudioModeManager.getInstance().getMode());
        onActiveChanged(active);
    }

    /**
     * An invalid value, such as the -1 that TntController publishes, stops monitoring entirely
     * instead of reporting inactive.
     */
    private void onDesiredStateChanged(int value) {
        if (!DeviceSetting.isValidValue(value)) {
            unregister();
            onDeactivated();
            return;
        }
        updateActive(DeviceSetting.isOnValue(value), AudioModeManager.getInstance().getMode());
    }

    private boolean shouldBeActive(boolean enabled, AudioMode mode) {
        return enabled && mode == AudioMode.IDLE;
    }

    private void onIdleStateChanged(AudioMode oldMode, AudioMode newMode) {
        updateActive(DeviceSetting.TNT_DESIRED_ENABLE_STATE.isEnabled(), newMode);
    }

    /**
     * Comparing with the stored flag keeps repeated events with the same result from calling
     * onActiveChanged again.
     */
    private void updateActive(boolean enabled, AudioMode mode) {
        boolean active = shouldBeActive(enabled, mode);
        if (this.active != active) {
            this.active = active;
            onActiveChanged(active);
        }
    }

    public void unregister() {
        AudioModeManager.getInstance().removeListener(idleListener);
        PropertyProvider.getInstance().removeListener(DeviceSetting.TNT_DESIRED_ENABLE_STATE, desiredStateListener);
    }
}
