/*
 * Runs classic Bluetooth discovery and a BLE scan for the observers registered through
 * registerDeviceSearch, and turns adapter broadcasts into updates on the shared DeviceManager
 * singleton. Registering an observer when it is the first one, or when no discovery is running,
 * registers a BroadcastReceiver and starts scanning. Removing the last observer stops both scans
 * and unregisters the receiver. The receiver rotates the set of found devices at each discovery
 * start, publishes it at each finish and may restart discovery. Bond changes update DeviceManager
 * states, the paired list and any bond listeners that are waiting. BLE results only feed the
 * per-address override in DeviceManager and the connection listeners.
 */
package app.bluetooth2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.tool.Utils;

import app.bluetooth3.BtConnectionUtils;
import app.bluetooth3.BtConnectionListener;
import app.bluetooth3.BtDeviceSettings;
import app.bluetooth3.BtStateCallback;

import callstate.AnalyticsTracker;
import app.feature.FeatureFlag;
import app.bytes.ByteFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("MissingPermission")
public class AndroidBtConnection implements BtConnection {

    private static final String TAG = "BtConnection";

    /**
     * Observers of the device search, each also registered with DeviceManager; when this list is
     * empty, unregisterDeviceSearch stops scanning and onResume does not restart it.
     */
    private final List<BtStateCallback> deviceObservers = new ArrayList<>(3);
    /**
     * Copy-on-write, so a listener may add or remove itself while notifyScanResult is iterating.
     */
    private final List<BtConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    /**
     * Devices found in the previous discovery round; it starts empty, so in the first round every
     * found device is pushed to DeviceManager at once.
     */
    private Set<BluetoothDevice> lastDiscovered = Collections.emptySet();
    /**
     * Unbonded devices found in the current round; replaced by a new set at each discovery start
     * and published to DeviceManager at each finish.
     */
    private Set<BluetoothDevice> discoveredDevices = new HashSet<>();
    private final DeviceManager deviceManager = DeviceManager.getInstance();
    private final BluetoothAdapter adapter;
    /**
     * Non-null exactly while the receiver is registered: registerReceiver only registers when this
     * is null, getReceiver is only called from there, and unregisterReceiver clears it.
     */
    private BroadcastReceiver receiver;
    /**
     * Set once the enable prompt has been shown, so enableScan does not prompt again while the
     * adapter is off.
     */
    private boolean btRequested;
    /**
     * True between onPause and onResume; it blocks scan starts from registerDeviceSearch and the
     * automatic restart after a finished discovery.
     */
    private boolean paused;

    /**
     * Notified only when a bonding attempt ends, and only for the device each listener reports it
     * is waiting for.
     */
    private final List<BtDeviceSettings> bondListeners = new CopyOnWriteArrayList<>();
    private BluetoothLeScanner scanner;
    /**
     * Non-null while a BLE scan is running; startLeScan starts a scan only when this is null, and
     * stopLeScan clears it.
     */
    private ScanCallback scanCallback;

    public AndroidBtConnection(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Removes the observer here and from DeviceManager; when it was the last one, both scans stop
     * and the receiver is unregistered.
     */
    @Override
    public void unregisterDeviceSearch(Activity activity, BtStateCallback observer) {
        deviceObservers.remove(observer);
        deviceManager.removeObserver(observer);

        Log.d(TAG, "unregisterDeviceSearch " + deviceObservers.size());

        if (deviceObservers.isEmpty()) {
            disableScan(activity);
        }
    }

    @Override
    public void setBtRequested(boolean requested) {
        Log.d(TAG, "setBtRequested " + requested);
        btRequested = requested;
    }

    @Override
    public void onPause(Activity activity) {
        boolean scanning = adapter.isDiscovering();
        Log.d(TAG, "pause: discovering = " + scanning);
        // Set before stopping, so the DISCOVERY_FINISHED broadcast that follows the cancel does
        // not restart discovery.
        paused = true;
        if (scanning) {
            stopDiscovery();
        }
    }

    /**
     * Acts only after onPause; scanning restarts if observers are still registered, which also
     * covers observers that registered while paused.
     */
    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "resume: " + paused + "; " + deviceObservers.size());
        if (paused) {
            paused = false;
            if (!deviceObservers.isEmpty()) {
                enableScan(activity);
            }
        }
    }

    /**
     * Unregisters the receiver, drops bond listeners and device observers, then resets the shared
     * DeviceManager, including its overrides and state codes.
     */
    @Override
    public void clear(Activity activity) {
        Log.d(TAG, "clear");
        unregisterReceiver(activity);
        bondListeners.clear();
        deviceObservers.clear();
        deviceManager.clear();
    }

    @Override
    public void registerDeviceSearch(MainActivity activity, BtStateCallback observer) {
        // An observer that is already registered is ignored, so each observer gets at most one
        // callback per event.
        if (deviceObservers.contains(observer)) {
            Log.d(TAG, "registerDeviceSearch: observer is already registered");
            return;
        }

        deviceObservers.add(observer);
        Log.d(TAG, "registerDeviceSearch " + deviceObservers.size());
        deviceManager.addObserver(observer);

        // Starts the search for the first observer, or when no discovery is running; an observer
        // that joins a running discovery just receives its events. While paused, scanning waits
        // for onResume.
        if (deviceObservers.size() == 1 || !adapter.isDiscovering()) {
            if (adapter.isEnabled()) {
                activity.onBluetoothReady();
            }
            if (!paused) {
                enableScan(activity);
            }
        }
    }

    @Override
    public void removeDeviceListener(BtConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    @Override
    public void addDeviceListener(BtConnectionListener listener) {
        connectionListeners.add(listener);
    }

    @Override
    public boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener, int profile) {
        return adapter.getProfileProxy(context, listener, profile);
    }

    @Override
    public void removeBondListener(BtDeviceSettings listener) {
        bondListeners.remove(listener);
    }

    @Override
    public void addBondListener(BtDeviceSettings listener) {
        bondListeners.add(listener);
    }

    @Override
    public boolean isEnabled() {
        return adapter.isEnabled();
    }

    /**
     * Only the final ON and OFF states are handled; the turning states and the ERROR default for a
     * missing extra are ignored. Turning on restarts scanning, which is why the receiver stays
     * registered while the adapter is off.
     */
    private void handleAdapterState(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_ON:
                Log.d(TAG, "STATE_ON");
                startScanning();
                break;

            case BluetoothAdapter.STATE_OFF:
                Log.d(TAG, "STATE_OFF");
                stopDiscovery();
                break;
        }
    }

    /**
     * Stores the flag from a BLE advertisement as the DeviceManager override for the address,
     * which isSmartoDevice and isFlagged then read, before telling the connection listeners.
     */
    private void notifyScanResult(BluetoothDevice device, boolean paired) {
        DeviceManager.getInstance().setOverride(device.getAddress(), paired);
        for (BtConnectionListener listener : connectionListeners) {
            listener.onConnectionChanged(device, paired);
        }
    }

    private BroadcastReceiver getReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action == null) {
                        return;
                    }

                    Log.d(TAG, "onReceive " + action);
                    switch (action) {
                        case BluetoothAdapter.ACTION_STATE_CHANGED: {
                            Log.d(TAG, "ACTION_STATE_CHANGED");
                            handleAdapterState(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
                            break;
                        }

                        case BluetoothDevice.ACTION_FOUND: {
                            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            if (device == null) {
                                break;
                            }

                            if (FeatureFlag.BLUETOOTH_BE_HEAR_ONLY.isEnabled()) {
                                if (!Utils.isJaldeVanDevice(device)) {
                                    Log.d(TAG, "Found not JaldeVan device: " + device.getName());
                                    break;
                                }
                            }

                            BluetoothClass bluetoothClass = device.getBluetoothClass();
                            // deviceClass stays null when the device reports no class; it is
                            // passed unchanged to the headset check and the log.
                            Integer deviceClass = bluetoothClass == null ? null : bluetoothClass.getDeviceClass();
                            if (FeatureFlag.BLUETOOTH_HEADSET_ONLY.isEnabled()) {
                                if (!Utils.isTargetCode(deviceClass)) {
                                    Log.d(TAG, "Found not headset device: " + deviceClass);
                                    break;
                                }
                            }

                            Log.d(TAG, "Found JaldeVan device: " + device.getAddress() + "; deviceClass=" + deviceClass);
                            // Bonded devices are skipped because updatePairedDevices lists them. A
                            // repeat find within the round is ignored, and a device from the last
                            // round is already in the published list, so only new devices cause an
                            // immediate add. Example: last round found A and B, this round finds B
                            // and C; C is added at once, and the finish publishes B and C,
                            // dropping A.
                            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                                if (discoveredDevices.add(device)) {
                                    if (!lastDiscovered.contains(device)) {
                                        // added while scanning
                                        deviceManager.addAvailableDevice(device);
                                    }
                                }
                            }

                            break;
                        }

                        case BluetoothDevice.ACTION_BOND_STATE_CHANGED: {
                            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            if (device == null) {
                                break;
                            }

                            if (FeatureFlag.BLUETOOTH_BE_HEAR_ONLY.isEnabled()) {
                                if (!Utils.isJaldeVanDevice(device)) {
                                    break;
                                }
                            }

                            int newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                            int previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);

                            Log.d(TAG, "ACTION_BOND_STATE_CHANGED: " + previous + "->" + newState);

                            // Only a finished bonding attempt is reported, to the listeners
                            // waiting for that device.
                            if (previous == BluetoothDevice.BOND_BONDING) {
                                for (BtDeviceSettings listener : bondListeners) {
                                    if (listener.isWaitingForBond(device)) {
                                        listener.onBondingFinished(device, newState == BluetoothDevice.BOND_BONDED);
                                    }
                                }
                            }

                            // Bond states become DeviceManager codes: BONDING gives 1, BOND_NONE
                            // gives 2, and BONDED gives 0 for a preferred device or 2 otherwise.
                            switch (newState) {
                                case BluetoothDevice.BOND_BONDED:
                                    Log.d(TAG, "BONDED");
                                    // A newly bonded device moves from the available list to the
                                    // paired list.
                                    discoveredDevices.remove(device);
                                    deviceManager.removeAvailableDevice(device);
                                    deviceManager.setDeviceState(device,
                                            AnalyticsTracker.isPreferred(device) ? 0 : 2);
                                    updatePairedDevices();
                                    break;

                                case BluetoothDevice.BOND_NONE:
                                    Log.d(TAG, "BOND_NONE");
                                    deviceManager.setDeviceState(device, 2);
                                    // A failed attempt, from BONDING to NONE, leaves the bonded
                                    // set unchanged, so the paired list is refreshed only after a
                                    // real unbond.
                                    if (previous == BluetoothDevice.BOND_BONDED) {
                                        updatePairedDevices();
                                    }
                                    break;

                                case BluetoothDevice.BOND_BONDING:
                                    Log.d(TAG, "BONDING");
                                    deviceManager.setDeviceState(device, 1);
                                    break;
                            }

                            break;
                        }

                        case BluetoothAdapter.ACTION_DISCOVERY_STARTED: {
                            Log.d(TAG, "ACTION_DISCOVERY_STARTED");
                            // The previous round becomes the reference for deciding which finds
                            // are new.
                            lastDiscovered = discoveredDevices;
                            discoveredDevices = new HashSet<>();

                            for (BtStateCallback observer : deviceObservers) {
                                observer.onStart();
                            }
                            break;
                        }

                        case BluetoothAdapter.ACTION_DISCOVERY_FINISHED: {
                            Log.d(TAG, "ACTION_DISCOVERY_FINISHED");
                            // Replaces the available list with this round's finds, so devices that
                            // were not seen again drop out.
                            deviceManager.setAvailableDevices(discoveredDevices);

                            boolean canConnect = false;
                            for (BtStateCallback observer : deviceObservers) {
                                observer.onStop();
                                // canConnect is asked of every observer even after the result is
                                // already true, because |= does not short-circuit.
                                canConnect |= observer.canConnect();
                            }

                            // Discovery repeats when the flag is on and either some observer can
                            // connect or manual mode is off. The restart brings a new
                            // DISCOVERY_STARTED, so the cycle continues until paused or a
                            // condition fails.
                            boolean restart = FeatureFlag.BLUETOOTH_AUTO_REPEAT_SCAN.isEnabled() &&
                                    (canConnect || !AnalyticsTracker.isManualMode());
                            if (restart && !paused) {
                                Log.d(TAG, "start disco again");
                                startScanning();
                            }
                            break;
                        }
                    }
                }
            };
        }

        return receiver;
    }

    /**
     * Subscribes to adapter state, device found, discovery start and finish, and bond changes; a
     * call while already registered does nothing.
     */
    private void registerReceiver(Context context) {
        if (receiver == null) {
            Log.d(TAG, "registerBluetoothDeviceReceiver");
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            context.registerReceiver(getReceiver(), filter);
        }
    }

    /**
     * Asks the user to turn Bluetooth on; the STATE_ON broadcast that follows then starts scanning
     * through the receiver.
     */
    private void requestEnable(Activity activity) {
        setBtRequested(true);
        activity.startActivityForResult(
                new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                100);
    }

    /**
     * Refreshes the paired list first, then starts the BLE scan on API 21 and later, where
     * BluetoothLeScanner exists, followed by classic discovery.
     */
    private void startScanning() {
        Log.d(TAG, "startDiscovery");
        updatePairedDevices();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startLeScan();
        }
        adapter.startDiscovery();
    }

    /**
     * Returns early while the adapter is off or has no LE scanner; without both location
     * permissions, any running scan is stopped instead.
     */
    private void startLeScan() {
        if (!adapter.isEnabled()) {
            return;
        }

        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }


        Log.d(TAG, "startLeScan");

        boolean hasPermission = Utils.hasPermission(JaldeVanApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) &&
                Utils.hasPermission(JaldeVanApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION);
        Log.d(TAG, "startLeScan: " + hasPermission);
        if (hasPermission) {
            // Only one scan at a time: a call while a scan is running does nothing.
            if (scanCallback == null) {
                Log.d(TAG, "start NEW LeScan");
                scanCallback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        byte[] bytes = result.getScanRecord().getBytes();
                        // The flag is false for a record that is missing or has 11 bytes or fewer;
                        // otherwise it depends on how ByteFormatter formats byte 11.
                        boolean isPaired = bytes != null && bytes.length > 11 &&
                                ByteFormatter.formatByte(bytes[11]).startsWith("F");
                        notifyScanResult(result.getDevice(), isPaired);
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        Log.d(TAG, "onScanFailed: " + errorCode);
                        // Clearing the callback lets the next startScanning begin a fresh scan.
                        stopLeScan();
                    }
                };

                // With no filters every advertisement is reported; low-latency mode returns
                // results quickly.
                List<ScanFilter> filters = Collections.emptyList();
                ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                scanner.startScan(filters, settings, scanCallback);
            }
        } else {
            stopLeScan();
        }
    }

    private void stopLeScan() {
        if (scanner != null && scanCallback != null) {
            Log.d(TAG, "stopLeScan");
            // If stopScan throws, the callback and scanner are still cleared, so startLeScan can
            // start a new scan later.
            try {
                scanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                Log.e(TAG, String.valueOf(e));
            }
            scanCallback = null;
            scanner = null;
        }
    }

    /**
     * Prompts at most once while the adapter is off, then registers the receiver and starts
     * scanning anyway; with the adapter off the BLE part returns early, and STATE_ON later
     * restarts scanning.
     */
    public void enableScan(Activity activity) {
        Log.d(TAG, "enableScan");
        if (!btRequested && !adapter.isEnabled()) {
            requestEnable(activity);
        }
        registerReceiver(activity);
        startScanning();
    }

    /**
     * Stops the BLE scan and cancels classic discovery; the cancel brings DISCOVERY_FINISHED,
     * which may restart discovery unless paused.
     */
    public void stopDiscovery() {
        Log.d(TAG, "stopDiscovery");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stopLeScan();
        }
        adapter.cancelDiscovery();
    }

    /**
     * Stops first and unregisters second, so this connection handles no further broadcasts.
     */
    public void disableScan(Activity activity) {
        Log.d(TAG, "disableScan");
        stopDiscovery();
        unregisterReceiver(activity);
    }

    /**
     * Clearing the field lets a later registerReceiver register again.
     */
    private void unregisterReceiver(Context context) {
        if (receiver != null) {
            Log.d(TAG, "unregisterBluetoothDeviceReceiver");
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Publishes the bonded devices to DeviceManager. With the flag on, only JaldeVan devices are
     * kept and their states are adjusted along the way; with it off, every bonded device is passed
     * on unchanged.
     */
    private void updatePairedDevices() {
        Log.d(TAG, "updatePairedDevicesList");
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        if (FeatureFlag.BLUETOOTH_BE_HEAR_ONLY.isEnabled()) {
            Set<BluetoothDevice> set = new HashSet<>();
            for (BluetoothDevice device : bondedDevices) {
                if (!Utils.isJaldeVanDevice(device)) {
                    continue;
                }

                // In automatic mode, a device already connected to the system is connected in the
                // app unless it disconnected within the last second, and a device that cannot
                // connect is marked 2. Manual mode only marks preferred devices 0.
                if (!AnalyticsTracker.isManualMode()) {
                    if (BtConnectionUtils.isConnected(device)) {
                        if (DeviceManager.getInstance().canReconnect(device)) {
                            Log.d(TAG, "updatePairedDevicesList: Paired device is connected to system -> try connect");
                            JaldeVanApplication.getDeviceStore().connect(device);
                        }
                    } else if (!BtConnectionUtils.isDeviceConnectable(device)) {
                        deviceManager.setDeviceState(device, 2);
                    }
                } else if (AnalyticsTracker.isPreferred(device)) {
                    deviceManager.setDeviceState(device, 0);
                }

                set.add(device);
            }

            bondedDevices = set;
        }

        // The paired list is synced to the data hub only while the adapter is on.
        DeviceManager.getInstance().setPairedDevices(bondedDevices, adapter.isEnabled());
    }
}
