/*
 * Links to a device's GAIA service over GATT and runs an image upgrade over it. connect() opens an
 * LE link; service discovery finds the GAIA characteristics and enables notifications on the
 * response one, after which the service is ready. writeData queues packets and keeps only one
 * characteristic write in flight; each write completion starts the next. Notifications are parsed
 * in onGaiaData, which drives the upgrade while an image is loaded, and every event reaches the
 * registered handlers as Message objects. The upgrade runs UPGRADE_CONNECT, a checksum sync,
 * start, data transfer on request, then user-confirmed transfer end and commit, and closes the
 * session.
 */
package app.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import app.command.DeviceCommand;
import app.connection.DeviceController;
import app.ear.EarState;
import app.error.ErrorInfo;
import app.gaia.packet.GaiaPacket;
import app.gaia.packet.GaiaPacket2;
import app.gaia.transport.GaiaTransport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/**
 * GAIA over GATT: connects to the device's GAIA service, writes packets to its command
 * characteristic one at a time, and posts what arrives on the response characteristic to the
 * handlers. It also runs an image upgrade: upgrade messages travel in GAIA upgrade-control
 * commands, and the device answers in VMU-packet notifications.
 */
public class BleService implements DeviceController {

    private static final String TAG = "BleService";
    /**
     * CLIENT_CONFIG is the standard Client Characteristic Configuration descriptor; writing it is
     * what enables notifications on the response characteristic.
     */
    public static final UUID GAIA_SERVICE = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5");
    public static final UUID GAIA_COMMAND = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5");
    public static final UUID GAIA_RESPONSE = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // handler messages
    private static final int CONNECTION_STATE = 0;
    /**
     * These are the what codes of Messages posted to handlers.
     */
    private static final int GATT_SUPPORT = 2;
    private static final int GAIA_PACKET = 3;
    private static final int GAIA_READY = 4;
    private static final int GATT_READY = 5;
    private static final int GATT_MESSAGE = 6;
    private static final int UPGRADE_MESSAGE = 7;
    // connection states
    private static final int CONNECTED = 0;
    /**
     * Posted as the obj of a CONNECTION_STATE message whenever setState changes the state.
     */
    private static final int CONNECTING = 1;
    private static final int DISCONNECTING = 2;
    private static final int DISCONNECTED = 3;
    // GATT messages
    private static final int TRANSFER_FAILED = 8;
    /**
     * Posted as arg1 of GATT_MESSAGE.
     */
    private static final int MTU_UPDATED = 10;
    // upgrade messages
    private static final int UPGRADE_FINISHED = 0;
    /**
     * Posted as arg1 of UPGRADE_MESSAGE; for UPGRADE_STEP_HAS_CHANGED the obj is the step: 0 after
     * a successful start, 1 once the last image byte is sent, 2 after the transfer end is
     * confirmed, 3 when commit is requested.
     */
    private static final int UPGRADE_REQUEST_CONFIRMATION = 1;
    private static final int UPGRADE_STEP_HAS_CHANGED = 2;
    private static final int UPGRADE_ERROR = 3;
    private static final int UPGRADE_UPLOAD_PROGRESS = 4;
    private static final int UPGRADE_DISCONNECT = 5;

    // GAIA upgrade commands and the VMU packet event
    public static final int VENDOR = 10;
    /**
     * Command ids sent in GaiaPacket with vendor VENDOR; EVENT_NOTIFICATION is the command id of
     * device notifications, whose payload starts with VMU_PACKET when it carries an upgrade
     * message.
     */
    public static final int UPGRADE_CONNECT = 0x0640;
    public static final int UPGRADE_DISCONNECT_COMMAND = 0x0641;
    public static final int UPGRADE_CONTROL = 0x0642;
    public static final int EVENT_NOTIFICATION = 16387;
    public static final int VMU_PACKET = 0x12;
    // upgrade opcodes
    public static final int START_REQ = 0x01;
    public static final int START_CFM = 0x02;
    public static final int DATA_BYTES_REQ = 0x03;
    public static final int DATA = 0x04;
    public static final int TRANSFER_COMPLETE_IND = 0x0B;
    public static final int TRANSFER_COMPLETE_RES = 0x0C;
    public static final int COMMIT_REQ = 0x0F;
    public static final int COMMIT_CFM = 0x10;
    public static final int ERROR_WARN_IND = 0x11;
    public static final int COMPLETE_IND = 0x12;
    public static final int SYNC_REQ = 0x13;
    public static final int SYNC_CFM = 0x14;
    public static final int START_DATA_REQ = 0x15;
    // what the user is asked to confirm
    public static final int CONFIRM_TRANSFER_COMPLETE = 0;
    public static final int CONFIRM_COMMIT = 1;

    /**
     * 23 is the BLE default ATT MTU and 3 the ATT write header; with the default MTU a DATA chunk
     * holds 23 - 3 - 8 = 12 image bytes.
     */
    private static final int DEFAULT_MTU = 23;
    private static final int ATT_OVERHEAD = 3;
    private static final int UPGRADE_HEADER = 4 + 3 + 1;

    private final Context context;
    /**
     * Copy-on-write so post can iterate while another thread adds a handler.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    /**
     * Packets waiting to be written, oldest first; writing is true while one write is in flight.
     * Both are touched only under this object's monitor.
     */
    private final LinkedList<byte[]> writes = new LinkedList<>();
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic commandCharacteristic;
    private ScanCallback scanCallback;
    private int state = DISCONNECTED;
    /**
     * Becomes true only once notifications on the response characteristic are enabled.
     */
    private boolean ready;
    private boolean writing;
    /**
     * Reset to the default on every connect and replaced by a successful onMtuChanged; it sizes
     * the DATA chunks.
     */
    private int mtu = DEFAULT_MTU;
    // Window of the reliable write protocol (RWCP); transfers here use acknowledged writes, one
    // at a time, so it is only kept.
    private int initWindowSize = 1;
    /**
     * Non-null while an upgrade runs; imageOffset counts image bytes already sent or skipped.
     */
    private byte[] image;
    private int imageOffset;

    BleService(Context context) {
        this.context = context;
    }

    void addHandler(Handler handler) {
        handlers.add(handler);
    }

    /**
     * The old link is closed first, and its late state events are then dropped by the gatt check
     * in the callback. The MTU falls back to the default because the new link starts there.
     */
    public synchronized void connect(BluetoothDevice device) {
        if (gatt != null) {
            gatt.close();
        }
        this.device = device;
        ready = false;
        mtu = DEFAULT_MTU;
        setState(CONNECTING);
        gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
    }

    @Override
    public void connect() {
        // Unlike reconnect(), this does nothing while a disconnect is still in progress.
        if (device != null && state == DISCONNECTED) {
            connect(device);
        }
    }

    @Override
    public synchronized void disconnect() {
        // Only DISCONNECTING is posted here; DISCONNECTED follows from the callback.
        if (gatt != null && state != DISCONNECTED) {
            setState(DISCONNECTING);
            gatt.disconnect();
        }
    }

    @Override
    public void reconnect() {
        if (device != null && state != CONNECTED && state != CONNECTING) {
            connect(device);
        }
    }

    /**
     * Forgets the device, the link and any upgrade, as after a failed update.
     */
    @Override
    public synchronized void clearAllDisconnected() {
        // state is set directly rather than through setState, so no CONNECTION_STATE message is
        // posted.
        stopScan();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        image = null;
        writes.clear();
        writing = false;
        ready = false;
        state = DISCONNECTED;
    }

    /**
     * Looks for the device by its address with an LE scan and connects when it shows up.
     */
    @Override
    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (device == null || adapter == null || adapter.getBluetoothLeScanner() == null) {
            return;
        }
        // A scan from an earlier call is stopped so that only one callback stays active.
        stopScan();
        // The filter matches only the known address, so the first result is that device; the scan
        // stops before connecting so it connects once.
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                stopScan();
                connect(result.getDevice());
            }
        };
        adapter.getBluetoothLeScanner().startScan(
                Collections.singletonList(new ScanFilter.Builder().setDeviceAddress(device.getAddress()).build()),
                new ScanSettings.Builder().build(), scanCallback);
    }

    private void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (scanCallback != null && adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        // Cleared even when the adapter has gone, so a later stopScan does not reuse it.
        scanCallback = null;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isConnected() {
        return state == CONNECTED;
    }

    @Override
    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public void updateMtuSize(int size) {
        // The new size arrives later in onMtuChanged.
        if (gatt != null && state == CONNECTED) {
            gatt.requestMtu(size);
        }
    }

    public void setMtuSize(int size) {
        updateMtuSize(size);
    }

    public void setInitWindowSize(int size) {
        initWindowSize = size;
    }

    /**
     * Queues the bytes of one GAIA packet for the command characteristic; false when there is no
     * GAIA service to write to.
     */
    @Override
    public synchronized boolean writeData(byte[] data) {
        // The command characteristic exists only after discovery found the GAIA service and is
        // cleared on disconnect.
        if (gatt == null || commandCharacteristic == null) {
            return false;
        }
        writes.add(data);
        // When a write is in flight, its completion callback will take this packet from the queue.
        if (!writing) {
            writeNext();
        }
        return true;
    }

    private synchronized void writeNext() {
        byte[] data = writes.poll();
        // writing tracks whether a packet was taken, so an empty queue ends the chain of writes.
        writing = data != null;
        if (data == null || gatt == null) {
            return;
        }
        boolean started;
        // From API 33 the write returns a status code where 0 is success; older versions return a
        // boolean and read the value from the characteristic.
        if (Build.VERSION.SDK_INT >= 33) {
            started = gatt.writeCharacteristic(commandCharacteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == 0;
        } else {
            commandCharacteristic.setValue(data);
            started = gatt.writeCharacteristic(commandCharacteristic);
        }
        if (!started) {
            Log.d(TAG, "write refused");
            // The packet goes back to the head to keep order; it is retried by the next writeData,
            // onDescriptorWrite or onMtuChanged, which all restart writing when none is in flight.
            writes.addFirst(data);
            writing = false;
        }
    }

    private synchronized void resumeWrites() {
        if (!writing) {
            writeNext();
        }
    }

    @Override
    public void sendCommand(DeviceCommand command) {
        // Only the window size and MTU of the command are used here.
        initWindowSize = command.getInitWindowSize();
        updateMtuSize(command.getMtuSize());
    }

    /**
     * Starts the upgrade with the image in the file.
     */
    @Override
    public void sendFile(File file) {
        try {
            // The whole image is held in memory for the upgrade.
            image = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            post(UPGRADE_MESSAGE, UPGRADE_ERROR, new ErrorInfo(-1, "Cannot read " + file + ": " + e.getMessage()));
            return;
        }
        // The device acknowledges UPGRADE_CONNECT, and onGaiaData continues from that ack.
        imageOffset = 0;
        // false here means there is no command characteristic to write to.
        if (!sendGaia(UPGRADE_CONNECT)) {
            failUpgrade(-1, "No GAIA link to send the upgrade to");
        }
    }

    /**
     * Answers a confirmation request of the upgrade: type 0 is the end of the transfer, type 1
     * the commit of the new image.
     */
    @Override
    public void confirmUpgradeStep(int type, boolean confirm) {
        if (type == CONFIRM_TRANSFER_COMPLETE) {
            // The status byte is 0 to accept and 1 to refuse; step 2 is posted only on acceptance.
            sendUpgrade(TRANSFER_COMPLETE_RES, (byte) (confirm ? 0 : 1));
            if (confirm) {
                post(UPGRADE_MESSAGE, UPGRADE_STEP_HAS_CHANGED, 2);
            }
        } else if (type == CONFIRM_COMMIT) {
            sendUpgrade(COMMIT_CFM, (byte) (confirm ? 0 : 1));
        }
    }

    private boolean sendGaia(int command, byte... payload) {
        return writeData(new GaiaPacket(VENDOR, command, payload).getBytes(GaiaTransport.BLE));
    }

    private void sendUpgrade(int opcode, byte... data) {
        // Layout is opcode, a 2-byte big-endian length, then data. For example, DATA with 13 bytes
        // gives 0x04, 0x00, 0x0D and the 13 bytes.
        byte[] message = new byte[3 + data.length];
        message[0] = (byte) opcode;
        message[1] = (byte) (data.length >> 8);
        message[2] = (byte) data.length;
        System.arraycopy(data, 0, message, 3, data.length);
        sendGaia(UPGRADE_CONTROL, message);
    }

    /**
     * Upgrade traffic is handled here; every packet also goes to the handlers.
     */
    private void onGaiaData(byte[] value) {
        // Upgrade packets are examined only while an image is loaded; otherwise every packet goes
        // only to the handlers.
        GaiaPacket2 packet = GaiaPacket2.parse(value, GaiaTransport.BLE);
        byte[] payload = packet.getPayload();
        if (image != null) {
            if (packet.isAck() && packet.getCommandId() == UPGRADE_CONNECT) {
                if (packet.getStatus() == EarState.SUCCESS) {
                    CRC32 crc = new CRC32();
                    crc.update(image);
                    long checksum = crc.getValue();
                    // The CRC32 of the whole image is sent big-endian in four bytes.
                    sendUpgrade(SYNC_REQ, (byte) (checksum >> 24), (byte) (checksum >> 16), (byte) (checksum >> 8), (byte) checksum);
                } else {
                    // Uses the device's status code, or -1 when the ack has none.
                    failUpgrade(packet.getStatus() == null ? -1 : packet.getStatus().getCode(), "Upgrade not supported");
                }
            } else if (!packet.isAck() && packet.getCommandId() == EVENT_NOTIFICATION
                    && payload.length >= 4 && payload[0] == VMU_PACKET) {
                // A VMU payload holds the marker, the opcode, a 2-byte big-endian length and the
                // data. The data is clipped to what arrived: length 8 with only 6 data bytes
                // present yields those 6.
                int length = (payload[2] & 0xFF) << 8 | payload[3] & 0xFF;
                onUpgradeMessage(payload[1] & 0xFF, Arrays.copyOfRange(payload, 4, Math.min(payload.length, 4 + length)));
            } else if (packet.isAck() && packet.getCommandId() == UPGRADE_DISCONNECT_COMMAND) {
                // the device has closed the upgrade session
                image = null;
                // Tells the handlers that the session is over.
                post(UPGRADE_MESSAGE, UPGRADE_DISCONNECT, null);
            }
        }
        // Posted after the upgrade handling, so handlers also see each upgrade packet.
        post(GAIA_PACKET, 0, value);
    }

    private void onUpgradeMessage(int opcode, byte[] data) {
        switch (opcode) {
            case SYNC_CFM:
                // SYNC_CFM data is not read; the start request follows at once.
                sendUpgrade(START_REQ);
                break;
            case START_CFM:
                // A first data byte of 0 means the device accepted the start.
                if (data.length > 0 && data[0] == 0) {
                    post(UPGRADE_MESSAGE, UPGRADE_STEP_HAS_CHANGED, 0);
                    sendUpgrade(START_DATA_REQ);
                } else {
                    failUpgrade(data.length > 0 ? data[0] : -1, "Upgrade start refused");
                }
                break;
            case DATA_BYTES_REQ:
                if (data.length >= 8) {
                    // The first int is the byte count and the second the bytes to skip; shorter
                    // requests are ignored.
                    sendImageBytes(readInt(data, 0), readInt(data, 4));
                }
                break;
            case TRANSFER_COMPLETE_IND:
                // The upgrade waits here until confirmUpgradeStep answers.
                post(UPGRADE_MESSAGE, UPGRADE_REQUEST_CONFIRMATION, CONFIRM_TRANSFER_COMPLETE);
                break;
            case COMMIT_REQ:
                post(UPGRADE_MESSAGE, UPGRADE_STEP_HAS_CHANGED, 3);
                post(UPGRADE_MESSAGE, UPGRADE_REQUEST_CONFIRMATION, CONFIRM_COMMIT);
                break;
            case COMPLETE_IND:
                // UPGRADE_FINISHED is posted without waiting; image is cleared only when the
                // disconnect command is acknowledged.
                sendGaia(UPGRADE_DISCONNECT_COMMAND);
                post(UPGRADE_MESSAGE, UPGRADE_FINISHED, null);
                break;
            case ERROR_WARN_IND:
                // The error code is the first two data bytes, big-endian, or -1 when fewer
                // arrived.
                failUpgrade(data.length >= 2 ? (data[0] & 0xFF) << 8 | data[1] & 0xFF : -1, "Device reported an upgrade error");
                break;
            default:
                break;
        }
    }

    /**
     * Sends count bytes of the image after skipping skip bytes, in DATA messages that fit the MTU.
     * The last byte of the image goes with the last-packet flag.
     */
    private void sendImageBytes(int count, int skip) {
        // Skip and count are clamped to the image. For example, with a 100-byte image at offset 0,
        // count 30 and skip 0, and MTU 23, the chunks are 12, 12 and 6 bytes, and the offset ends
        // at 30.
        imageOffset = Math.min(image.length, imageOffset + skip);
        int end = Math.min(image.length, imageOffset + count);
        // At least one byte per chunk, so the loop always advances even with an MTU at or below
        // the headers.
        int chunk = Math.max(1, mtu - ATT_OVERHEAD - UPGRADE_HEADER);
        while (imageOffset < end) {
            int size = Math.min(chunk, end - imageOffset);
            byte[] data = new byte[size + 1];
            // The flag is 1 only for the chunk that ends exactly at the image's end.
            data[0] = (byte) (imageOffset + size == image.length ? 1 : 0);
            System.arraycopy(image, imageOffset, data, 1, size);
            sendUpgrade(DATA, data);
            imageOffset += size;
        }
        // Progress is a Double percentage: 30 of 100 bytes posts 30.0.
        post(UPGRADE_MESSAGE, UPGRADE_UPLOAD_PROGRESS, 100.0 * imageOffset / image.length);
        if (imageOffset == image.length) {
            post(UPGRADE_MESSAGE, UPGRADE_STEP_HAS_CHANGED, 1);
        }
    }

    private void failUpgrade(int code, String message) {
        image = null;
        post(UPGRADE_MESSAGE, UPGRADE_ERROR, new ErrorInfo(code, message));
    }

    /**
     * Reads four unsigned bytes big-endian; the caller checks that they are there.
     */
    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | data[offset + 3] & 0xFF;
    }

    private void setState(int newState) {
        state = newState;
        post(CONNECTION_STATE, 0, newState);
    }

    private void post(int what, int arg1, Object obj) {
        for (Handler handler : handlers) {
            // Each handler gets its own Message, handled on that handler's thread.
            handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Events from a connection that has been replaced are dropped.
            if (gatt != BleService.this.gatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                setState(CONNECTED);
                // Setup continues in onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Locked because writeData and writeNext use the same queue and flags under this
                // monitor.
                synchronized (BleService.this) {
                    ready = false;
                    commandCharacteristic = null;
                    writes.clear();
                    writing = false;
                }
                if (image != null) {
                    // An upgrade cut off by the disconnect is reported as both a failed transfer
                    // and an upgrade disconnect.
                    post(GATT_MESSAGE, TRANSFER_FAILED, null);
                    post(UPGRADE_MESSAGE, UPGRADE_DISCONNECT, null);
                }
                setState(DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(GAIA_SERVICE);
            BluetoothGattCharacteristic response = service != null ? service.getCharacteristic(GAIA_RESPONSE) : null;
            // GATT_SUPPORT carries a Boolean; GATT_READY is posted whether or not GAIA was found.
            post(GATT_SUPPORT, 0, response != null);
            post(GATT_READY, 0, null);
            if (response == null) {
                Log.d(TAG, "no GAIA service");
                return;
            }
            commandCharacteristic = service.getCharacteristic(GAIA_COMMAND);
            // Notifications need both the local switch and the descriptor write on the device.
            gatt.setCharacteristicNotification(response, true);
            BluetoothGattDescriptor config = response.getDescriptor(CLIENT_CONFIG);
            if (config == null) {
                // Without a configuration descriptor there is nothing to write, so the service is
                // ready at once.
                onNotificationsEnabled();
            } else if (Build.VERSION.SDK_INT >= 33) {
                gatt.writeDescriptor(config, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else {
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(config);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CLIENT_CONFIG.equals(descriptor.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
                onNotificationsEnabled();
            }
            // Writes queued or refused while the descriptor write was pending start now.
            resumeWrites();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The status is not checked; the next queued packet is written either way.
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Only response-characteristic notifications carry GAIA packets.
            if (GAIA_RESPONSE.equals(characteristic.getUuid())) {
                onGaiaData(value);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Older Android calls this overload and leaves the value on the characteristic; it is
            // forwarded to the overload that takes the value.
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int newMtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A failed change keeps the previous MTU.
                mtu = newMtu;
                post(GATT_MESSAGE, MTU_UPDATED, newMtu);
            }
            resumeWrites();
        }
    };

    private void onNotificationsEnabled() {
        // Marks the point from which isReady is true and GAIA packets can be exchanged.
        ready = true;
        post(GAIA_READY, 0, null);
    }
}
