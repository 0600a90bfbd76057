/*
 * Holds the shared Bluetooth device state in one eagerly created singleton: the available and
 * paired device lists, per-address state codes, disconnect times and a per-address Boolean
 * override. Each method that changes a list notifies the registered BtStateCallback observers with
 * the live list, and setDeviceState notifies them when a state changes. The override map is seeded
 * from stored settings on construction and updated from BLE scan results through setOverride.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.async.CallbackThread;
import app.bluetooth3.BtStateCallback;
import app.bluetooth3.SortedDeviceList;
import app.repository.RepositoryProvider;
import brararen.data.JaldeVanDeviceEntity;

public class DeviceManager {

    private static final String TAG = "BtConnection";

	private final static DeviceManager instance = new DeviceManager();

    /**
     * Maps an address to a Boolean; when an entry exists, it decides isSmartoDevice instead of the
     * device name.
     */
    private final HashMap<String, Boolean> nameOverrides = new HashMap<>();

    private final List<BluetoothDevice> availableDevices = new SortedDeviceList(5);
	private final List<BluetoothDevice> pairedDevices = new SortedDeviceList(3);
    private final List<BtStateCallback> observers = new ArrayList<>(2);

	/**
	 * Maps an address to a state code; an address with no entry reads as 2.
	 */
	private final Map<String, Integer> connectedStates = new HashMap<>();
	/**
	 * Maps an address to SystemClock.elapsedRealtime() at its last recorded disconnect, which
	 * canReconnect reads.
	 */
	private final Map<String, Long> disconnectTimes = new HashMap<>();

	public void addAvailableDevice(BluetoothDevice device) {
		Log.d(TAG, "addAvailableDevice " + availableDevices.size());
		availableDevices.add(device);
        for (BtStateCallback observer : observers) {
            observer.onConnectedDevicesChanged(availableDevices);
        }
	}

	public void addObserver(BtStateCallback observer) {
		Log.d(TAG, "DeviceManager addObserver");
		observers.add(observer);
	}

	public void setDeviceDisconnectTime(BluetoothDevice device) {
		Log.d(TAG, "setDeviceDisconnectTime");
		disconnectTimes.put(device.getAddress(), SystemClock.elapsedRealtime());
	}

	/**
	 * Empties every map, list and observer; overrides loaded from settings are lost as well, since
	 * they are loaded only in the constructor.
	 */
	public void clear() {
		observers.clear();
		pairedDevices.clear();
		availableDevices.clear();
		connectedStates.clear();
		disconnectTimes.clear();
		nameOverrides.clear();
	}

	public int getDeviceState(BluetoothDevice device) {
		Integer state = connectedStates.get(device.getAddress());
		return state == null ? 2 : state;
	}

	/**
	 * An override, from settings or from a scan, takes precedence; without one, the device counts
	 * when its name contains SMARTO, and a null name gives false.
	 */
	public boolean isSmartoDevice(BluetoothDevice device) {
		Boolean isSmartoDevice = nameOverrides.get(device.getAddress());
		if (isSmartoDevice == null) {
            // name might be null
			String name = device.getName();
			return name != null && name.contains("SMARTO");
		}
		return isSmartoDevice;
	}

    /**
     * False both when no override exists and when the override is false.
     */
    public boolean isFlagged(String address) {
        Boolean override = getOverride(address);
        return override != null && override;
    }

	/**
	 * False only within 1000 ms after setDeviceDisconnectTime. Example: a disconnect at 5000 ms
	 * gives false for a check at 5800 and true at 6001, while exactly 1000 ms later still gives
	 * false.
	 */
	public boolean canReconnect(BluetoothDevice device) {
		Long value = disconnectTimes.get(device.getAddress());
		return value == null || (SystemClock.elapsedRealtime() - value > 1000);
	}

	public void removeAvailableDevice(BluetoothDevice device) {
		Log.d(TAG, "removeAvailableDevice " + availableDevices.size());
		availableDevices.remove(device);
		for (BtStateCallback observer : observers) {
			observer.onConnectedDevicesChanged(availableDevices);
		}
	}

	public void removeObserver(BtStateCallback observer) {
		Log.d(TAG, "DeviceManager removeObserver");
        observers.remove(observer);
	}

	public void setAvailableDevices(Collection<BluetoothDevice> devices) {
		Log.d(TAG, "setAvailableDevices " + availableDevices.size());
		availableDevices.clear();
		availableDevices.addAll(devices);
		for (BtStateCallback observer : observers) {
			observer.onConnectedDevicesChanged(availableDevices);
		}
	}

	/**
	 * Notifies only on a change, but the first call for an address always notifies, even with 2,
	 * which getDeviceState already reported as the default.
	 */
	public void setDeviceState(BluetoothDevice device, int state) {
		Log.d(TAG, "setDeviceState: " + device.getAddress() + " -> " + state + "; obs.count = " + observers.size());

		Integer current = connectedStates.get(device.getAddress());
		if (current == null || current != state) {
			connectedStates.put(device.getAddress(), state);
			for (BtStateCallback observer : observers) {
				observer.onBondStateChanged(device, state);
			}
		}
	}

	/**
	 * isCurrent only controls the data hub sync; observers are notified either way.
	 */
	public void setPairedDevices(Collection<BluetoothDevice> devices, boolean isCurrent) {
		Log.d(TAG, "setPairedDevices " + devices.size());
		pairedDevices.clear();
        pairedDevices.addAll(devices);
        if (isCurrent) {
            JaldeVanApplication.getDataHub().syncPairedDevices(pairedDevices);
        }
		for (BtStateCallback observer : observers) {
			observer.onBondedDevicesChanged(pairedDevices);
		}
	}

	/**
	 * Private, so getInstance is the only way in. A CallbackThread reads the settings repository
	 * in compute and passes the list to loadSettings.
	 */
	private DeviceManager() {
        new CallbackThread<List<JaldeVanDeviceEntity>>(this::loadSettings) {
            @Override
            protected List<JaldeVanDeviceEntity> compute() {
                return RepositoryProvider.getSettingsRepository().getSettings();
            }
        }.start();
	}

	private void loadSettings(List<JaldeVanDeviceEntity> results) {
        for (JaldeVanDeviceEntity entity : results) {
            nameOverrides.put(entity.getBtAddress(), entity.isBle());
        }
    }

    public static DeviceManager getInstance() {
		return instance;
	}

    public void setOverride(String address, boolean isBLE) {
        nameOverrides.put(address, isBLE);
    }

    /**
     * Returns the internal list itself, so callers see later changes.
     */
    public List<BluetoothDevice> getAvailableDevices() {
        return availableDevices;
    }

    public Boolean getOverride(String address) {
        return nameOverrides.get(address);
    }

    public List<BluetoothDevice> getPairedDevices() {
        return pairedDevices;
    }

    public boolean hasOverride(String address) {
        return nameOverrides.containsKey(address);
    }
}
