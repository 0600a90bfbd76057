/*
 * Picks the pskey task for the current device type. BUSINESS, PROXY and SMARTO get a ListPskeyTask
 * built from that type's secondary modes. Every other type gets a PresetPskeyTask. Both receive
 * the given finish listener.
 */
package app.hearing3;

import app.device.ConfigManager;
import app.device.DeviceType;
import app.pskey.ListPskeyTask;
import app.pskey.PresetPskeyTask;
import app.pskey.PskeyTask;

public final class ProcessorFactory {

    public static PskeyTask create(final PskeyTask.OnFinishedListener listener) {
        final DeviceType deviceType = ConfigManager.getDeviceType();
        if (deviceType == DeviceType.BUSINESS || deviceType == DeviceType.PROXY || deviceType == DeviceType.SMARTO) {
            return new ListPskeyTask(listener, deviceType.getSecondaryModes());
        } else {
            return new PresetPskeyTask(listener);
        }
    }
}
