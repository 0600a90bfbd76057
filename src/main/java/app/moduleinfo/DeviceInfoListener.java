/*
 * Single-method callback interface through which a DeviceInfo instance is handed to its
 * implementer.
 */
package app.moduleinfo;

public interface DeviceInfoListener {

    void onDeviceInfoReceived(DeviceInfo deviceInfo);

}
