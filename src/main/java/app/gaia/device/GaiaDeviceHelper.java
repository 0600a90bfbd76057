/*
 * Static lookup of a device's controller; linkOf returns null for every device.
 */
package app.gaia.device;

import app.connection.DeviceController;

public final class GaiaDeviceHelper {

    public static DeviceController linkOf(GaiaDevice device) {
        return null;
    }
}
