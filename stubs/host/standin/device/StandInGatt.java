package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.UUID;

/**
 * The stand-in device's GATT side (BLE path): when the app opens a GATT connection it finds the
 * GAIA service (command, response and data characteristics); each GAIA packet written to the
 * command characteristic is answered by notifications on the response characteristic, posted to
 * the main looper as a device's answers arrive later. The device's close() ends the connection
 * (StandInDevice.close).
 */
class StandInGatt extends BluetoothGattCallback {

    private static final UUID SERVICE = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5");
    private static final UUID COMMAND = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5");
    private static final UUID RESPONSE = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5");
    private static final UUID DATA = UUID.fromString("00001103-d102-11e1-9b23-00025b00a5a5");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final StandInDevice device;
    private final BluetoothGattCallback app;
    private final BluetoothGattCharacteristic response;
    private boolean notifying;

    private StandInGatt(StandInDevice device, BluetoothGattCallback app, BluetoothGattCharacteristic response) {
        this.device = device;
        this.app = app;
        this.response = response;
    }

    static void attach(StandInDevice device) {
        shadowOf(device.getBluetoothDevice()).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(COMMAND,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattCharacteristic response = new BluetoothGattCharacteristic(RESPONSE,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            response.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(command);
            service.addCharacteristic(response);
            service.addCharacteristic(new BluetoothGattCharacteristic(DATA,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(response);
            StandInGatt standIn = new StandInGatt(device, shadow.getGattCallback(), response);
            shadow.setGattCallback(standIn);
            device.setGatt(gatt);
            // The device answers the connection once connectGatt has returned.
            device.getMainHandler().post(gatt::connect);
        });
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        app.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        app.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        app.onMtuChanged(gatt, mtu, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (CLIENT_CONFIG.equals(descriptor.getUuid()) && descriptor.getCharacteristic() == response) {
            notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
        app.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        app.onCharacteristicWrite(gatt, characteristic, status);
        byte[] value = characteristic.getValue();
        // The two vendor bytes of an incoming packet are never checked, and a write to any
        // characteristic but command, the data one included, gets only the forwarded callback and
        // no answer.
        if (!COMMAND.equals(characteristic.getUuid()) || value == null || value.length < 4) {
            return;
        }
        int command = (value[2] & 0xFF) << 8 | value[3] & 0xFF;
        byte[] payload = Arrays.copyOfRange(value, 4, value.length);
        device.setTransport((id, answer) -> {
            byte[] out = new byte[4 + answer.length];
            // Only the low vendor byte is set; out[0] stays zero.
            out[1] = StandInDevice.VENDOR;
            out[2] = (byte) (id >> 8);
            out[3] = (byte) id;
            System.arraycopy(answer, 0, out, 4, answer.length);
            device.getMainHandler().post(() -> {
                // An answer that arrives while notifications are off is dropped, not queued: the
                // app sees it only if it enabled the response descriptor before the posted answer
                // runs.
                if (notifying) {
                    response.setValue(out);
                    app.onCharacteristicChanged(gatt, response, out);
                }
            });
        });
        device.handle(command, payload);
    }
}
