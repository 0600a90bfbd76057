/*
 * Resolves the connected device's serial number once and hands it to a callback. It first needs
 * the device software version; if that is missing, it registers for version info and continues in
 * onDeviceInfoReceived. Version "1.0.0" uses the Bluetooth address with colons removed, or null
 * with no device connected. Any other version uses the module serial number, waiting for module
 * info if it is not yet available. cancel unregisters both listeners and drops the callback.
 */
package app.serial;

import android.bluetooth.BluetoothDevice;

import app.moduleinfo.DeviceInfo;
import app.moduleinfo.DeviceInfoListener;
import app.moduleinfo.ModuleInfoHolder;
import app.moduleinfo.ModuleInfoListener;

import app.property.PropertyProvider;

import app.state2.ValueCallback;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.tool.Utils;

public class SerialNumberResolver implements ModuleInfoListener, DeviceInfoListener {
    /**
     * Set to null after delivery or cancellation.
     */
    private ValueCallback<String> callback;

    public SerialNumberResolver(ValueCallback<String> callback) {
        this.callback = callback;
        resolveSerial();
    }

    private void resolveSerial() {
        PropertyProvider provider = PropertyProvider.getInstance();
        DeviceInfo appVersion = provider.getAppVersion();
        if (appVersion == null) {
            provider.addVersionListener(this);
        } else {
            resolveFromInfo(appVersion);
        }
    }

    private void resolveFromInfo(DeviceInfo appVersion) {
        String version = appVersion.getSoftwareVersion();
        if ("1.0.0".equals(version)) {
            // Для версии 1.0.0 серийный номер строится из адреса устройства
            BluetoothDevice device = JaldeVanApplication.getConnectionManager().getBluetoothDevice();
            String serial = device == null ? null : Utils.removeColons(device.getAddress());
            deliverSerial(serial);
        } else {
            PropertyProvider provider = PropertyProvider.getInstance();
            ModuleInfoHolder moduleId = provider.getModuleId();

            if (moduleId == null) {
                provider.addDeviceListener(this);
            } else {
                deliverSerial(moduleId.getModuleSerialNumber());
            }
        }
    }

    /**
     * Synchronous variant with the same rules, except that it registers no listeners: missing
     * version or module info yields null.
     */
    public static String resolveSerialFor(DeviceInfo appVersion, ModuleInfoHolder moduleId) {
        if (appVersion == null) {
            return null;
        }
        String version = appVersion.getSoftwareVersion();
        if ("1.0.0".equals(version)) {
            // Для версии 1.0.0 серийный номер строится из адреса устройства
            BluetoothDevice device = JaldeVanApplication.getConnectionManager().getBluetoothDevice();
            return device == null ? null : Utils.removeColons(device.getAddress());
        } else {
            return moduleId == null ? null : moduleId.getModuleSerialNumber();
        }
    }

    /**
     * Delivers the serial, which may be null, then drops the callback so it is not held
     * afterwards.
     */
    private void deliverSerial(String serialNumber) {
        callback.onSelected(serialNumber);
        callback = null;
    }

    /**
     * Отменяет все активные подписки или запросы на получение серийного номера
     */
    public void cancel() {
        PropertyProvider.getInstance().removeVersionListener(this);
        PropertyProvider.getInstance().removeDeviceListener(this);
        callback = null;
    }

    @Override
    public void onModuleInfoReceived(ModuleInfoHolder info) {
        deliverSerial(info.getModuleSerialNumber());
    }

    /**
     * Re-enters the version check with fresh info. For versions other than "1.0.0", this may still
     * register for module info.
     */
    @Override
    public void onDeviceInfoReceived(DeviceInfo info) {
        resolveFromInfo(info);
    }
}
