package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the maker's hearing device (not rebuilt): a bonded Bluetooth device, named as the
 * app expects, that the app reaches only through Robolectric's Bluetooth: GAIA frames on its RFCOMM
 * socket streams (classic path) and the GAIA GATT service (BLE path, see StandInGatt). It answers
 * identification (772 then 771) for the device type chosen at install, keeps a table of setting
 * values (read id to data bytes) that writes change and reads return, each write stored as the
 * app's writer sends it and returned as the app's reader reads it (the tinnitus masking state,
 * 2163, has a value per side), acks every write with SUCCESS, keeps the last payload of each
 * command (getWritten), answers NOT_SUPPORTED for ids it does not hold, sends event notifications
 * (16387) once they are registered, lists its voice languages (2068), and accepts an upgrade image
 * (StandInUpgrade); after a firmware image it reports that image's release number (771). close()
 * ends both links as the device going out of range does.
 *
 * Use: {@code StandInDevice device = StandInDevice.install("NOW");} before the app connects, then
 * idle the main looper while waiting; read or change the table with getSetting/setSetting/
 * removeSetting. Types: NOW, ACCESS, ACCESS_II (ACCESS firmware 2.0.2), BUSINESS, PROXY, PROXY_II,
 * SMARTO (SMARTO goes over BLE).
 *
 * {@code installUnpaired(type, acceptsBond)} installs it unbonded and in pairing mode instead: the
 * phone's discovery finds it, and a bond request bonds it or, when it refuses, ends in BOND_NONE.
 * Removing the bond unpairs it. The two shadows below carry the phone's side to it; the tests'
 * robolectric.properties lists them.
 */
public class StandInDevice {

    public static final String ADDRESS = "00:11:22:33:AA:BB";
    static final int VENDOR = 10;
    static final int ACK = 0x8000;
    static final int SUCCESS = 0;
    static final int NOT_SUPPORTED = 1;
    static final int REGISTER_NOTIFICATION = 16385;
    static final int EVENT_NOTIFICATION = 16387;
    static final int GET_NOTIFICATION = 16513;
    static final int DEVICE_STATE_CHANGED = 0x05;
    static final int USER_ACTION = 0x0B;

    /** Write command id to the read id whose data it changes, and the byte it starts at. */
    private static final Map<Integer, int[]> WRITES = new HashMap<>();

    static {
        int[][] pairs = {
                {2145, 2144, 0}, {2147, 2146, 0}, {2125, 2124, 0}, {2175, 2174, 0}, {2177, 2176, 0},
                {2159, 2158, 0}, {530, 658, 0}, {2157, 2156, 0}, {2085, 2086, 0},
                {2096, 2104, 0}, {2100, 2104, 1}, {2111, 2104, 2}, {2112, 2104, 3}, {2108, 2104, 4},
                {2148, 2104, 5}, {2094, 2104, 6}, {2088, 2087, 0}, {2118, 2117, 0}};
        for (int[] pair : pairs) WRITES.put(pair[0], new int[]{pair[1], pair[2]});
    }

    /**
     * The settings write (2114) carries a setting's ordinal (the app's DeviceSetting) and value, or
     * 0xFF and twelve values in this order; the settings read (2113) holds each at a data byte,
     * shift and mask: ordinal, byte, shift, mask. BALANCE_AMBIENT, BALANCE_MEDIA,
     * PERSONAL_HEARING_, LISTEN_THROUGH_, EASY_LISTEN_, SONIC_VIBRANCE_DEFAULT_STATE, AUTO_CONNECT,
     * VIBRATE, CORRECTION_MUSIC, CORRECTION_CALL, ACTIVE_EAR, AUDIO_CODEC.
     */
    private static final int[][] SETTINGS = {
            {19, 0, 0, 0xFF}, {20, 5, 0, 0xFF}, {21, 2, 6, 3}, {22, 2, 4, 3}, {23, 2, 2, 3}, {24, 4, 6, 3},
            {26, 2, 1, 1}, {27, 2, 0, 1}, {28, 4, 0, 1}, {29, 4, 1, 1}, {30, 4, 2, 1}, {31, 4, 4, 3}};

    /** The modulation period and depth of each index the app sends (its FeatureFlag defaults). */
    private static final int[] PERIODS = {1000, 500, 250, 125};
    private static final int[] DEPTHS = {0, 10, 20, 40};

    private final String type;
    private final BluetoothDevice device;
    private final Map<Integer, byte[]> settings = new HashMap<>();
    private final Set<Integer> registered = new HashSet<>();
    private final Map<Integer, byte[]> written = new HashMap<>();
    private final StandInUpgrade upgrade = new StandInUpgrade();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int deviceState;
    private int[] release = {0, 0, 0x02, 0x00};
    private Transport transport;
    private Thread rfcomm;
    private BluetoothGatt gatt;
    /** The links' threads join the installing thread's group: the app's threads may end theirs. */
    private final ThreadGroup threads = Thread.currentThread().getThreadGroup();
    private static StandInDevice current;
    private boolean discoverable;
    private boolean acceptsBond = true;

    /** Where answers go: the RFCOMM socket or the GATT response characteristic. */
    interface Transport {
        void send(int command, byte[] payload);
    }

    private StandInDevice(String type) {
        this.type = type;
        current = this;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("JaldeVan " + type);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, 0x418)));
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        fillDefaults();
    }

    /**
     * Bonds the device and starts serving both of its links.
     */
    public static StandInDevice install(String type) {
        StandInDevice standIn = new StandInDevice(type);
        StandInGatt.attach(standIn);
        return standIn;
    }

    /**
     * Unbonded and discoverable; a bond request succeeds only when acceptsBond is true.
     */
    public static StandInDevice installUnpaired(String type, boolean acceptsBond) {
        StandInDevice standIn = install(type);
        standIn.discoverable = true;
        standIn.acceptsBond = acceptsBond;
        standIn.setBonded(false);
        shadowOf(standIn.device).setBondState(BluetoothDevice.BOND_NONE);
        return standIn;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public String getType() {
        return type;
    }

    public synchronized byte[] getSetting(int readId) {
        return settings.get(readId);
    }

    /** For the tinnitus masking state (2163) this is the value of both sides. */
    public synchronized void setSetting(int readId, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) bytes[i] = (byte) data[i];
        if (readId != 2163) settings.put(readId, bytes);
        else for (int side = 1; side <= 2; side++) settings.put(side(readId, side), bytes.clone());
    }

    /** The payload of the last command with this id that carried one, or null. */
    public synchronized byte[] getWritten(int command) {
        return written.get(command);
    }

    /** The id is then answered with NOT_SUPPORTED. */
    public synchronized void removeSetting(int readId) {
        settings.keySet().removeIf(key -> (key & 0xFFFF) == readId);
    }

    /** The four bytes of the module release number it reports (771). */
    public synchronized void setReleaseNumber(int... bytes) {
        release = bytes;
    }

    /** The image accepted by the last completed upgrade, or null. */
    public byte[] getImage() {
        return upgrade.getImage();
    }

    /** Sends a DEVICE_STATE_CHANGED notification if the app registered for it. */
    public void setDeviceState(int state) {
        deviceState = state;
        notifyEvent(DEVICE_STATE_CHANGED, state);
    }

    /** Sends a USER_ACTION notification if the app registered for it. */
    public void userAction(int action) {
        notifyEvent(USER_ACTION, action >> 8, action);
    }

    /** Ends both links as the device going out of range does: the app's GATT callback hears it. */
    public void close() {
        if (rfcomm != null) rfcomm.interrupt();
        if (gatt != null) shadowOf(gatt).notifyDisconnection(ADDRESS);
    }

    private void notifyEvent(int event, int... data) {
        if (!registered.contains(event) || transport == null) return;
        byte[] payload = new byte[data.length + 1];
        payload[0] = (byte) event;
        for (int i = 0; i < data.length; i++) payload[i + 1] = (byte) data[i];
        transport.send(EVENT_NOTIFICATION, payload);
    }

    private void fillDefaults() {
        setSetting(2113, 0, 0x08, 0x02, 0x5A, 0, 0);
        setSetting(2149, 0, 0, 0, 0);
        setSetting(2087, 0xE4, 0, 0, 0, 0x40, 0x40, 0x40, 0x40, 0x40, 0x40, 0x40, 0x40);
        setSetting(2092, 0, 0x40, 0x40, 0x40, 0x40);
        setSetting(2093, 0, 10, 0, 5);
        // the hearing code version of the app's native library (dsp-lib), as on a device it fitted
        setSetting(2124, 3);
        setSetting(2167, 0, 0, 0);
        setSetting(2174, 1);
        setSetting(2176, 1);
        setSetting(2158, 0);
        setSetting(2144, 5);
        setSetting(2146, 5);
        setSetting(658, 1);
        setSetting(2169, 0);
        setSetting(2086, 0);
        setSetting(2104, 1, 8, 0, 5, 1, 0, 0);
        setSetting(769, 4);
        setSetting(770, 0x0F, 0xA0);
        // ambient noise level 20 (low)
        setSetting(2110, 0, 20);
        // the parameter template of a hearing mode: twelve big-endian shorts
        setSetting(2066, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 0, 7, 0, 8, 0, 9, 0, 10, 0, 11, 0, 12);
        setSetting(2068, 'E', 'N', 'F', 'R', 'E', 'S');
    }

    /**
     * Answers one command from the app; the answers go out through the transport.
     */
    synchronized void handle(int command, byte[] payload) {
        if (upgrade.handles(command)) {
            upgrade.handle(command, payload, transport);
            return;
        }
        switch (command) {
            case REGISTER_NOTIFICATION:
                if (payload.length > 0) registered.add((int) payload[0]);
                ack(command, SUCCESS, payload.length > 0 ? payload[0] : 0);
                return;
            case GET_NOTIFICATION:
                ack(command, SUCCESS, payload.length > 0 ? payload[0] : 0, 0, deviceState);
                return;
            case 772:
                ack(command, SUCCESS, appVersion());
                return;
            case 771:
                int[] release = releaseNumber();
                ack(command, SUCCESS, release[0], release[1], release[2], release[3], 0x12, 0x34, 0x56, 0x78);
                return;
            case 2171: // prepare (format the flash) for an upgrade
                ack(command, SUCCESS);
                return;
            default:
                break;
        }
        if (payload.length > 0) written.put(command, payload.clone());
        int key = command == 2163 && payload.length > 0 ? side(command, payload[0]) : command;
        if (payload.length > 0 && store(command, payload)) {
            ack(command, SUCCESS);
        } else if (settings.containsKey(key)) {
            byte[] data = settings.get(key);
            byte[] answer = new byte[data.length + 1];
            System.arraycopy(data, 0, answer, 1, data.length);
            transport.send(command | ACK, answer);
        } else if (payload.length > 0) {
            // a write of a setting that no read returns
            ack(command, SUCCESS);
        } else {
            ack(command, NOT_SUPPORTED);
        }
    }

    /**
     * Stores what a write carries where its read returns it, laid out as the app reads it; false
     * when the command is no such write.
     */
    private boolean store(int command, byte[] p) {
        switch (command) {
            case 2114:
                for (int i = 0; i < SETTINGS.length && p.length > 1; i++) {
                    if ((p[0] & 0xFF) == 0xFF && p.length > i + 1) setBits(SETTINGS[i], p[i + 1]);
                    else if (p[0] == SETTINGS[i][0]) setBits(SETTINGS[i], p[1]);
                }
                return p.length > 1;
            case 2162: // side, mode: 0 off or 1 on is the low nibble of the side's 2163 byte 0
                if (p[1] == 0 || p[1] == 1) {
                    byte[] state = data(side(2163, p[0]), 8);
                    state[0] = (byte) (state[0] & 0xF0 | p[1]);
                }
                return true;
            case 2164: // side, 0, gain, frequency (2), sharpness, depth, period (2); 1: coefficients
                if (p[1] == 0) copy(p, 2, side(2163, p[0]), 1);
                return true;
            case 2165: // audio mode, pivot, value: the mode's pair in the audio state
                if (p.length < 3) return false;
                copy(p, 1, 2165, 2 * p[0]);
                return true;
            case 2166: // PROXY_II, both sides: volume, frequency (2), sharpness, modulation index
                for (int side = 1; side <= 2; side++) {
                    byte[] data = data(side(2163, side), 8);
                    data[1] = (byte) (p[0] * 2 - 30); // the gain the app reads back as this volume
                    System.arraycopy(p, 1, data, 2, 3);
                    data[5] = (byte) DEPTHS[p[4] & 3];
                    data[6] = (byte) (PERIODS[p[4] & 3] >> 8);
                    data[7] = (byte) PERIODS[p[4] & 3];
                }
                return true;
            case 2170: // the emergency number (2169) whole
                settings.put(2169, p.clone());
                return true;
            default:
                int[] target = WRITES.get(command);
                if (target != null) copy(p, 0, target[0], target[1]);
                return target != null;
        }
    }

    /** The data a read returns, grown to at least length bytes, to change in place. */
    private byte[] data(int key, int length) {
        byte[] old = settings.get(key);
        byte[] data = old == null ? new byte[length] : Arrays.copyOf(old, Math.max(old.length, length));
        settings.put(key, data);
        return data;
    }

    /** Copies the payload from byte from on into the read's data at byte at. */
    private void copy(byte[] payload, int from, int key, int at) {
        System.arraycopy(payload, from, data(key, at + payload.length - from), at, payload.length - from);
    }

    /** A field of the settings read (2113): ordinal, byte, shift, mask. */
    private void setBits(int[] field, int value) {
        byte[] data = data(2113, field[1] + 1);
        data[field[1]] = (byte) (data[field[1]] & ~(field[3] << field[2]) | (value & field[3]) << field[2]);
    }

    /** The key of one side's value of a read that carries the side (the app's Ear: 1 left, 2 right). */
    private static int side(int readId, int side) {
        return readId | side << 16;
    }

    /**
     * The release of the firmware image last installed (such an image starts with "JVFW" and the
     * four release bytes), else the one set, 0200 at first.
     */
    private int[] releaseNumber() {
        byte[] image = upgrade.getImage();
        if (image != null && image.length >= 8 && new String(image, 0, 4).equals("JVFW")) {
            return new int[]{image[4] & 0xFF, image[5] & 0xFF, image[6] & 0xFF, image[7] & 0xFF};
        }
        return release;
    }

    private int[] appVersion() {
        int major;
        int minorPatch = 0x10;
        switch (type) {
            case "ACCESS": major = 2; break;
            case "ACCESS_II": major = 2; minorPatch = 0x02; break;
            case "BUSINESS": major = 3; break;
            case "PROXY": major = 4; break;
            case "PROXY_II": major = 4; minorPatch = 0x02; break;
            case "SMARTO": major = 5; break;
            default: major = 1; break;
        }
        return new int[]{0x00, 0x2A, 0x00, 0x07, 0x01, 0x00, major, minorPatch, 0, 0, 0, 1, 0, 0, 0, 0};
    }

    private void ack(int command, int status, int... data) {
        byte[] payload = new byte[data.length + 1];
        payload[0] = (byte) status;
        for (int i = 0; i < data.length; i++) payload[i + 1] = (byte) data[i];
        transport.send(command | ACK, payload);
    }

    void setTransport(Transport transport) {
        this.transport = transport;
    }

    /** The app's GATT connection to the device, the latest one. */
    void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    Handler getMainHandler() {
        return main;
    }

    // ---- pairing: discovery, bond and unbond as the phone's Bluetooth reports them

    private void setBonded(boolean bonded) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded
                ? new HashSet<>(Collections.singletonList(device)) : new HashSet<>());
    }

    private void found() {
        if (!discoverable || device.getBondState() == BluetoothDevice.BOND_BONDED) return;
        main.post(() -> {
            Intent intent = new Intent(BluetoothDevice.ACTION_FOUND);
            intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
            intent.putExtra(BluetoothDevice.EXTRA_CLASS, device.getBluetoothClass());
            RuntimeEnvironment.getApplication().sendBroadcast(intent);
        });
    }

    private void bondState(int state, int previous) {
        shadowOf(device).setBondState(state);
        setBonded(state == BluetoothDevice.BOND_BONDED);
        Intent intent = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        intent.putExtra(BluetoothDevice.EXTRA_BOND_STATE, state);
        intent.putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    private void bond() {
        main.post(() -> {
            bondState(BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE);
            bondState(acceptsBond ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE,
                    BluetoothDevice.BOND_BONDING);
        });
    }

    private void unbond() {
        main.post(() -> bondState(BluetoothDevice.BOND_NONE, BluetoothDevice.BOND_BONDED));
    }

    /** The phone's discovery: it reports the stand-in while it is in pairing mode. */
    @Implements(BluetoothAdapter.class)
    public static class Radio extends ShadowBluetoothAdapter {
        @Implementation
        protected boolean startDiscovery() {
            boolean started = super.startDiscovery();
            if (current != null) current.found();
            return started;
        }
    }

    /**
     * Bond requests and RFCOMM sockets on the stand-in's device reach the stand-in: each socket is
     * a new link, as a device takes a new link after the app closed the last one.
     */
    @Implements(BluetoothDevice.class)
    public static class Bonding extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice realDevice;

        @Implementation
        protected boolean createBond() {
            if (current == null || !current.device.equals(realDevice)) return super.createBond();
            current.bond();
            return true;
        }

        @Implementation
        protected boolean removeBond() {
            if (current == null || !current.device.equals(realDevice)
                    || realDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                return super.removeBond();
            }
            current.unbond();
            return true;
        }

        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            if (current == null || !current.device.equals(realDevice)) {
                return super.createRfcommSocketToServiceRecord(uuid);
            }
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            current.serveRfcomm(socket);
            return socket;
        }
    }

    // ---- classic path: GAIA frames on the RFCOMM socket

    private void serveRfcomm(BluetoothSocket socket) {
        final InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        final OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        // A local thread: the app may open two links at once, and each starts its own reader.
        Thread reader = new Thread(threads, () -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    byte[] frame = readFrame(fromApp);
                    if (frame == null) break;
                    int command = (frame[6] & 0xFF) << 8 | frame[7] & 0xFF;
                    setTransport((id, payload) -> writeFrame(toApp, id, payload));
                    handle(command, Arrays.copyOfRange(frame, 8, 8 + (frame[3] & 0xFF)));
                }
            } catch (IOException e) {
                // the app closed the link
            }
        }, "StandInDevice");
        reader.setDaemon(true);
        rfcomm = reader;
        reader.start();
    }

    private static byte[] readFrame(InputStream in) throws IOException {
        int b;
        do {
            b = in.read();
            if (b < 0) return null;
        } while (b != 0xFF);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(b);
        byte[] header = readN(in, 7);
        frame.write(header, 0, 7);
        int rest = (header[2] & 0xFF) + ((header[1] & 1) != 0 ? 1 : 0);
        frame.write(readN(in, rest), 0, rest);
        return frame.toByteArray();
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            int b = in.read();
            if (b < 0) throw new IOException("cut short");
            out[i] = (byte) b;
        }
        return out;
    }

    private static void writeFrame(OutputStream out, int command, byte[] payload) {
        byte[] frame = new byte[8 + payload.length];
        frame[0] = (byte) 0xFF;
        frame[1] = 1;
        frame[3] = (byte) payload.length;
        frame[5] = VENDOR;
        frame[6] = (byte) (command >> 8);
        frame[7] = (byte) command;
        System.arraycopy(payload, 0, frame, 8, payload.length);
        synchronized (out) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                // the app closed the link
            }
        }
    }
}
