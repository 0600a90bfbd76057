/*
 * Keeps a map from Bluetooth address to device serial number. The map is loaded from preferences
 * on a background task at construction. requestSerialNumber resolves the connected device's serial
 * through SerialNumberResolver, stores it under that device's address, notifies observers and
 * writes the map back on a new thread. A serial that arrives while loading is still running is
 * parked in pendingTask and stored by onResult once the real map is in place. The first time an
 * address is seen, it asks for voice-prompt languages. It offers a picker when more than one
 * exists and otherwise goes straight to the personal screen prompt.
 */
package app.serial;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import app.asynctask.CallbackAsyncTask;
import app.asynctask.TaskCallback;

import app.device.ConfigManager;

import app.navigation.Screen;

import app.option.OptionListAdapter;

import app.prefs.AppPreferences;

import app.property.PropertyProvider;

import app.voice.language.LanguageCallback;
import app.voice.language.LanguageList;
import app.voice.language.LanguageOption;
import app.voice.language.VoiceLanguageManager;
import app.voice.language.VoiceUpdateListener;

import app.dialog2.DialogManager;

import app.state2.ActivityHost;

import callstate.AnalyticsTracker;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.tool.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerialNumberManager implements TaskCallback<Void, Map<String, String>>, LanguageCallback {

    /**
     * Immutable placeholder until onResult swaps in a writable map. Writes made before that
     * are deferred through pendingTask.
     */
    private Map<String, String> serialNumbers = Collections.emptyMap();
    /**
     * Non-null only between construction and onResult; onSerialNumberRetrieved uses it to decide
     * between storing now and deferring.
     */
    private CallbackAsyncTask<Void, Map<String, String>> loadTask;
    /**
     * Holds a single deferred store. If two serials arrive during loading, only the last one is
     * kept and run.
     */
    private Runnable pendingTask;

    private final List<SerialNumberObserver> observers = new ArrayList<>(2);
    /**
     * Created on a first connection to fetch languages. It is nulled after a choice, on dismissal
     * during an active call, when no activity is available, or on release.
     */
    private VoiceLanguageManager resolver;
    private AlertDialog languageDialog;

    public SerialNumberManager() {
        loadSavedSerialNumbers();
    }

    public void addObserver(SerialNumberObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(SerialNumberObserver observer) {
        observers.remove(observer);
    }
    /**
     * Does nothing unless the device type supports the feature and a main activity exists. It
     * opens the personal screen with show_prompt set to true.
     */
    private void showPersonalPrompt() {
        if (!ConfigManager.getDeviceType().supportsDallaLin()) {
            return;
        }

        ActivityHost mainActivity = JaldeVanApplication.getInstance().getMainActivity();
        if (mainActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_prompt", true);
            mainActivity.getNavigator().navigateWithArguments(Screen.MAIN_PERSONAL, bundle);
        }
    }

    /**
     * Drops stored serials whose address is no longer among the paired devices, and saves only if
     * something was removed. The empty check also returns before loading finishes, while the map
     * is still the immutable placeholder.
     */
    public void syncPairedDevices(List<BluetoothDevice> pairedDevices) {
        Log.d("SN", "syncPairedDevices");
        if (serialNumbers.isEmpty()) {
            return;
        }

        // Used only as a set of paired addresses.
        Map<String, Boolean> pairedDeviceAddresses = new HashMap<>();
        Log.d("SN", "sync paired devices:");
        for (BluetoothDevice bluetoothDevice : pairedDevices) {
            Log.d("SN", bluetoothDevice.getAddress());
            pairedDeviceAddresses.put(bluetoothDevice.getAddress(), true);
        }

        // Addresses are collected first and removed afterwards, so the key set is not modified
        // while it is being iterated.
        List<String> removeList = new ArrayList<>(serialNumbers.size());
        for (String address : serialNumbers.keySet()) {
            if (!pairedDeviceAddresses.containsKey(address)) {
                Log.d("SN", "sync remove: " + address);
                removeList.add(address);
            }
        }

        for (String address : removeList) {
            serialNumbers.remove(address);
        }

        boolean shouldUpdate = !removeList.isEmpty();
        Log.d("SN", "syncPairedDevices shouldUpdate = " + shouldUpdate);
        if (shouldUpdate) {
            saveSerialNumbersAsync();
        }
    }

    /**
     * Runs after the background load. A null result is replaced by a new writable map. A pending
     * store runs instead of a plain notification because storing notifies observers itself.
     */
    @Override
    public void onResult(Map<String, String> result) {
        Log.d("SN", "TaskCallback: onResult");
        serialNumbers = result == null ? new HashMap<>() : result;
        // Cleared before running the pending task, so serials retrieved from now on are stored
        // directly.
        loadTask = null;
        Log.d("SN", "onResult postLoadSaveTask = " + pendingTask);
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        } else {
            notifyObservers();
        }
    }

    @Override
    public Void getParams() {
        return null;
    }

    /**
     * Reads the stored map off the main thread and logs how many milliseconds the read took.
     */
    @Override
    public Map<String, String> runInBackground(Void params) {
        long time = System.currentTimeMillis();
        Map<String, String> loadedSerialNumbers = AppPreferences.getInstance().getStringMap("stored_serial_numbers");
        Log.d("SN", "loadSavedPairedSerialNumbers timePassed = " + (System.currentTimeMillis() - time));
        return loadedSerialNumbers;
    }

    /**
     * With more than one language, a picker dialog is built. With null, none or a single language,
     * the personal prompt is shown directly. Without a main activity the resolver is dropped and
     * nothing is shown.
     */
    @Override
    public void onLanguagesLoaded(LanguageList languages) {
        Log.d("SN", "VoiceLanguageCallback onResult: " + languages);
        if (languages != null && languages.getSize() > 1) {
            Activity mainActivity = JaldeVanApplication.getInstance().getMainActivity();
            if (mainActivity == null) {
                resolver = null;
                return;
            }
            // A one-element array lets both lambdas share and change the flag. It starts true, so
            // dismissing the dialog without choosing still leads to the prompt during an active
            // call.
            final boolean[] changedLanguage = {true};
            OptionListAdapter<LanguageOption> options = new OptionListAdapter<>(languages.getOptions());
            languageDialog = DialogManager.createOptionsDialog(
                    mainActivity,
                    mainActivity.getString(R.string.voice_prompts_language_description),
                    options,
                    option -> applyVoiceLanguage(changedLanguage, option)
            );
            languageDialog.setOnDismissListener(dialog -> onLanguageDialogDismissed(changedLanguage, dialog));
        } else {
            showPersonalPrompt();
        }
    }

    /**
     * The flag records whether the update was started. If it is false, dismissal skips the prompt
     * and nothing else shows it. If it is true, the update listener shows the prompt on completion
     * or cancellation, as long as a call is active.
     */
    private void applyVoiceLanguage(boolean[] changedLanguage, LanguageOption option) {
        changedLanguage[0] = resolver.startUpdate(option, new VoiceUpdateListener() {
            @Override
            public void onResult(boolean success) {
                if (AnalyticsTracker.isCallActive()) {
                    showPersonalPrompt();
                }
            }

            @Override
            public void onCancel() {
                if (AnalyticsTracker.isCallActive()) {
                    showPersonalPrompt();
                }
            }
        });
        resolver = null;
    }

    /**
     * Shows the prompt on dismissal only when the flag is still set and a call is active.
     */
    private void onLanguageDialogDismissed(boolean[] changedLanguage, DialogInterface dialog) {
        languageDialog = null;
        if (changedLanguage[0] && AnalyticsTracker.isCallActive()) {
            resolver = null;
            showPersonalPrompt();
        }
    }


    /**
     * Clears any language request still in flight and dismisses the picker if it is showing.
     */
    public void release() {
        if (resolver != null) {
            resolver.clear();
            resolver = null;
        }
        DialogManager.dismissIfShowing(languageDialog);
    }

    /**
     * The resolver starts resolving in its constructor and delivers to onSerialNumberRetrieved.
     * The instance is not kept, so this request cannot be cancelled here.
     */
    public void requestSerialNumber() {
        Log.d("SN", "saveCurrentDeviceSerialNumber");
        new SerialNumberResolver(this::onSerialNumberRetrieved);
    }

    private void onSerialNumberRetrieved(String serialNumber) {
        Log.d("SN", "ConnectedDeviceSN retrieved: " + serialNumber + " loadTask = " + loadTask);
        if (loadTask == null) {
            storeCurrentDeviceSerial(serialNumber);
        } else {
            pendingTask = () -> storeSerialNumber(serialNumber);
        }
    }

    private void storeSerialNumber(String serialNumber) {
        storeCurrentDeviceSerial(serialNumber);
    }

    /**
     * Needs a connected device; without one, the serial is discarded. The first-connection check
     * must run before the put, because the put makes the address known.
     */
    private void storeCurrentDeviceSerial(String serialNumber) {
        BluetoothDevice bluetoothDevice = JaldeVanApplication.getConnectionManager().getBluetoothDevice();
        if (bluetoothDevice == null) {
            Log.d("SN", "saveCurrentDeviceSerialNumberInternal: connected device is null");
            return;
        }
        boolean isFirstConnection = !serialNumbers.containsKey(bluetoothDevice.getAddress());
        Log.d("SN", "isFirstConnection: " + isFirstConnection);
        if (isFirstConnection) {
            resolver = new VoiceLanguageManager();
            resolver.requestLanguages(this);
            // Resumes listen-settings updates when a new device is first connected.
            PropertyProvider.getInstance().getListenSettings().setUpdatePaused(false);
        }
        serialNumbers.put(bluetoothDevice.getAddress(), serialNumber);
        notifyObservers();
        saveSerialNumbersAsync();
    }

    private void notifyObservers() {
        Log.d("SN", "notifyObservers: " +observers.size());
        for (SerialNumberObserver observer : observers) {
            observer.onSerialNumbersChanged();
        }
    }

    /**
     * Each save starts a new thread that writes the whole map to preferences.
     */
    private void saveSerialNumbersAsync() {
        Log.d("SN","savePairedSerialNumbersToPrefs");
        new Thread(this::saveSerialNumbers).start();
    }

    private void saveSerialNumbers() {
        AppPreferences.getInstance().putStringMap("stored_serial_numbers", serialNumbers);
    }

    /**
     * Получаем серийный номер подключенного в данный момент устройства из списка сохраненных.
     *
     * @return SN или null
     */
    public String getConnectedDeviceSerial() {
        BluetoothDevice bluetoothDevice = JaldeVanApplication.getConnectionManager().getBluetoothDevice();
        if (bluetoothDevice == null) {
            return null;
        }
        String address = bluetoothDevice.getAddress();
        return serialNumbers.get(address);
    }

    /**
     * Falls back to an abbreviated form of the address when no serial, or an empty one, is stored.
     */
    public String getSerialNumber(BluetoothDevice bluetoothDevice) {
        String address = bluetoothDevice.getAddress();
        String serialNumber = serialNumbers.get(address);
        return TextUtils.isEmpty(serialNumber) ? Utils.abbreviateAddress(address) : serialNumber;
    }

    private void loadSavedSerialNumbers() {
        Log.d("SN", "loadSavedPairedSerialNumbers");
        // A non-null loadTask marks loading in progress; onResult clears it.
        loadTask = new CallbackAsyncTask<>(this).executeAsync();
    }
}
