package app.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import app.connection.DeviceController;

/**
 * Holds the BLE service that links the app to a GAIA device over GATT.
 */
public final class AppServices {

    private static AppServices instance;

    private final BleService bleService;

    private AppServices(Context context) {
        bleService = new BleService(context.getApplicationContext());
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppServices(context);
        }
    }

    public static AppServices getInstance() {
        return instance;
    }

    public static AppServices get() {
        return instance;
    }

    public void connect(BluetoothDevice device) {
        bleService.connect(device);
    }

    public DeviceController getGattManager() {
        return bleService;
    }

    public DeviceController getDeviceController() {
        return bleService;
    }

    public BleService getBleService() {
        return bleService;
    }

    /**
     * The handler gets every message of the BLE service: what 0 connection state (obj Integer,
     * 3 = disconnected), 2 GATT support, 3 GAIA bytes (obj byte[]), 4 GAIA ready, 5 GATT ready,
     * 6 GATT message (arg1 code, obj value) and 7 upgrade message (arg1 code, obj value).
     */
    public void addHandler(Handler handler) {
        bleService.addHandler(handler);
    }
}
