/*
 * Holds the current integer value and timestamp for each device setting, plus listeners registered
 * per setting. All update paths funnel into the same rule. A change is applied and listeners are
 * notified only when its timestamp is strictly newer than the stored one. A first value for a
 * missing key is stored and notified unconditionally. Callers either pass their own timestamp or
 * let the registry stamp with elapsed time since boot. The put and store methods replace entries
 * silently, without notifying anyone.
 */
package app.property;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.state2.ValueListener;

import app.update.StateUpdate;

public abstract class StateRegistry {
    /**
     * Keyed by the setting's enum ordinal, so each key maps to one list of listeners.
     */
    private final SparseArray<List<ValueListener>> listeners;
    /**
     * Maps each setting to its own entry object, which the update methods change in place.
     */
    private final Map<DeviceSetting, StateEntry> states;

    protected byte[] payload;
    protected String emergencyNumber;

    /**
     * The two key lists each hold the six phone and telecoil variants of one setting; they exist
     * so a listener can be detached without knowing which variant it was registered on.
     */
    public final List<DeviceSetting> noiseReductionKeys = new ArrayList<>(6);
    public final List<DeviceSetting> bspSavedKeys = new ArrayList<>(6);

    public StateRegistry() {
        int size = DeviceSetting.values().length;
        listeners = new SparseArray<>(size);
        // The capacity is chosen so every setting fits without a rehash at load factor 0.75. For
        // example, 40 settings give a capacity of (int) 53.33 + 1 = 54.
        states = new HashMap<>((int) (size / 0.75f) + 1, 0.75f);

        noiseReductionKeys.add(DeviceSetting.NOISE_REDUCTION_PH_0);
        noiseReductionKeys.add(DeviceSetting.NOISE_REDUCTION_PH_1);
        noiseReductionKeys.add(DeviceSetting.NOISE_REDUCTION_PH_2);
        noiseReductionKeys.add(DeviceSetting.NOISE_REDUCTION_PH_3);
        noiseReductionKeys.add(DeviceSetting.NOISE_REDUCTION_T_COIL_0);
        noiseReductionKeys.add(DeviceSetting.NOISE_REDUCTION_T_COIL_1);
        bspSavedKeys.add(DeviceSetting.BSP_SAVED_PH_0);
        bspSavedKeys.add(DeviceSetting.BSP_SAVED_PH_1);
        bspSavedKeys.add(DeviceSetting.BSP_SAVED_PH_2);
        bspSavedKeys.add(DeviceSetting.BSP_SAVED_PH_3);
        bspSavedKeys.add(DeviceSetting.BSP_SAVED_T_COIL_0);
        bspSavedKeys.add(DeviceSetting.BSP_SAVED_T_COIL_1);
    }

    /**
     * The excluded listener lets the caller that produced a change skip its own echo; null means
     * notify everyone. The list is iterated live, so a callback must not add or remove listeners
     * on the same key.
     */
    private void notifyListeners(DeviceSetting key, int newValue, ValueListener excluded) {
        List<ValueListener> list = listeners.get(key.ordinal());
        if (list != null) {
            if (excluded == null) {
                for (ValueListener listener : list) {
                    listener.onValueChanged(newValue);
                }
            } else {
                for (ValueListener listener : list) {
                    if (listener != excluded) {
                        listener.onValueChanged(newValue);
                    }
                }
            }
        }
    }

    /**
     * Traced with a stored value of 2 at t=100. An update of 3 at t=100 is ignored because the
     * timestamp is not strictly newer. An update of 3 at t=101 is applied and notified. An update
     * of 2 at t=105 only moves the timestamp to 105, without notifying.
     */
    void updateStateExcluding(DeviceSetting key, int newValue, long timestamp, ValueListener excluded) {
        StateEntry entry = getStateEntry(key);
        if (entry != null) {
            if (newValue != entry.getValue()) {
                if (timestamp > entry.getTimestamp()) {
                    entry.setValue(newValue);
                    entry.setTimestamp(timestamp);
                    notifyListeners(key, newValue, excluded);
                }
            } else {
                // An equal value still advances the timestamp, so a later stale update with an
                // older time is rejected.
                if (timestamp > entry.getTimestamp()) {
                    entry.setTimestamp(timestamp);
                }
            }
        } else {
            putState(key, newValue, timestamp);
            notifyListeners(key, newValue, excluded);
        }
    }

    /**
     * Unlike updateStateExcluding, a newer timestamp triggers a notification even when the value
     * is unchanged.
     */
    void updateState(DeviceSetting key, int newValue, long timestamp) {
        StateEntry entry = getStateEntry(key);
        if (entry != null) {
            if (timestamp > entry.getTimestamp()) {
                entry.setValue(newValue);
                entry.setTimestamp(timestamp);
                notifyListeners(key, newValue, null);
            }
        } else {
            putState(key, newValue, timestamp);
            notifyListeners(key, newValue, null);
        }
    }

    /**
     * A stored value of -1 marks the key as inactive: nothing changes and false is returned.
     * Otherwise it behaves like updateStateNow and returns true, even when the value was unchanged
     * or the update was skipped. A missing key counts as active.
     */
    boolean updateStateIfActive(DeviceSetting key, int newValue) {
        StateEntry entry = getStateEntry(key);
        if (entry != null) {
            int value = entry.getValue();
            if (value == -1) {
                return false;
            }

            long timestamp = SystemClock.elapsedRealtime();
            if (newValue != value) {
                if (timestamp > entry.getTimestamp()) {
                    entry.setValue(newValue);
                    entry.setTimestamp(timestamp);
                    notifyListeners(key, newValue, null);
                }
            } else {
                if (timestamp > entry.getTimestamp()) {
                    entry.setTimestamp(timestamp);
                }
            }
        } else {
            putState(key, newValue, SystemClock.elapsedRealtime());
            notifyListeners(key, newValue, null);
        }
        return true;
    }

    /**
     * Treats the value as a flag: 0 becomes 1, and any nonzero value becomes 0. A missing key
     * starts at 1. No timestamp comparison is made, and listeners are always notified.
     */
    int toggleState(DeviceSetting key) {
        StateEntry entry = getStateEntry(key);
        int value;
        if (entry != null) {
            value = entry.getValue() == 0 ? 1 : 0;
            entry.setValue(value);
            entry.setTimestamp(SystemClock.elapsedRealtime());
        } else {
            value = 1;
            putState(key, value, SystemClock.elapsedRealtime());
        }
        notifyListeners(key, value, null);
        return value;
    }

    public void addListener(DeviceSetting key, ValueListener listener) {
        List<ValueListener> list = listeners.get(key.ordinal());
        if (list == null) {
            list = new ArrayList<>(2);
            listeners.put(key.ordinal(), list);
        }
        list.add(listener);
    }

    /**
     * A missing key reads as 0, which callers cannot tell apart from a stored 0.
     */
    int getStateValue(DeviceSetting key) {
        StateEntry entry = getStateEntry(key);
        return entry == null ? 0 : entry.getValue();
    }

    /**
     * Stops at the first key where the listener was found, so a listener registered on several of
     * these keys is removed from only one per call.
     */
    public void removeListenerFromBspSaved(ValueListener listener) {
        for (DeviceSetting key : bspSavedKeys) {
            if (removeListener(key, listener)) {
                break;
            }
        }
    }

    public void removeListenerFromNoiseReduction(ValueListener listener) {
        for (DeviceSetting key : noiseReductionKeys) {
            if (removeListener(key, listener)) {
                break;
            }
        }
    }

    /**
     * Removes only the first matching occurrence; an empty list is left in place.
     */
    public boolean removeListener(DeviceSetting key, ValueListener listener) {
        List<ValueListener> list = listeners.get(key.ordinal());
        return list != null && list.remove(listener);
    }

    /**
     * An empty string is normalised to null, and the state becomes 1 when a number is present,
     * otherwise 0. The field is assigned even when updateState rejects the timestamp as stale.
     */
    protected void setEmergencyNumber(String emergencyNumber, long time) {
        if (TextUtils.isEmpty(emergencyNumber)) {
            emergencyNumber = null;
        }
        this.emergencyNumber = emergencyNumber;
        updateState(DeviceSetting.EMERGENCY_NUMBER, emergencyNumber == null ? 0 : 1, time);
    }

    /**
     * All updates share one timestamp. Values are applied in a first pass and notified in a
     * second, so every listener sees the whole batch already stored. With a duplicate key, the
     * first update stores timestamp t; a later one with a different value is then not newer and is
     * dropped, so the first occurrence wins.
     */
    public void updateStatesFromList(List<StateUpdate> updateList, long timestamp) {
        List<StateUpdate> updatedList = new ArrayList<>(updateList.size());
        for (StateUpdate update : updateList) {
            DeviceSetting key = update.getSetting();
            StateEntry entry = getStateEntry(key);
            if (entry != null) {
                if (update.getValue() != entry.getValue()) {
                    if (timestamp > entry.getTimestamp()) {
                        entry.setValue(update.getValue());
                        entry.setTimestamp(timestamp);
                        updatedList.add(update);
                    }
                } else {
                    if (timestamp > entry.getTimestamp()) {
                        entry.setTimestamp(timestamp);
                    }
                }
            } else {
                putState(key, update.getValue(), timestamp);
                updatedList.add(update);
            }
        }

        // Уведомляем только об актуальных значениях
        for (StateUpdate update : updatedList) {
            notifyAllListeners(update.getSetting(), update.getValue());
        }
    }

    void updateStateNowExcluding(DeviceSetting key, int newValue, ValueListener excluded) {
        updateStateExcluding(key, newValue, SystemClock.elapsedRealtime(), excluded);
    }

    public String getEmergencyNumber() {
        return emergencyNumber;
    }

    public byte[] getPayload() {
        return payload;
    }

    StateEntry getStateEntry(DeviceSetting key) {
        return states.get(key);
    }

    protected void notifyAllListeners(DeviceSetting key, int newState) {
        notifyListeners(key, newState, null);
    }

    /**
     * Stamps with the current elapsed time and notifies no listeners.
     */
    public final void initState(DeviceSetting key, int state) {
        storeEntry(key, new StateEntry(state, SystemClock.elapsedRealtime()));
    }

    /**
     * Overwrites any existing entry regardless of its timestamp.
     */
    public final void putState(DeviceSetting key, int newState, long timestamp) {
        storeEntry(key, new StateEntry(newState, timestamp));
    }

    public final void storeEntry(DeviceSetting key, StateEntry entry) {
        states.put(key, entry);
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void updateStateNow(DeviceSetting key, int newValue) {
        updateStateExcluding(key, newValue, SystemClock.elapsedRealtime(), null);
    }

    public void updateStateAt(DeviceSetting key, int newValue, long timestamp) {
        updateStateExcluding(key, newValue, timestamp, null);
    }
}
