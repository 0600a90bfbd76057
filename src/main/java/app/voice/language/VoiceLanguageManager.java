/*
 * Loads the voice language list for the connected device and starts a change of voice language.
 * Loading prefers the list cached in PropertyProvider. Otherwise it runs a LanguageListRequest,
 * and the result is kept here, handed to the waiting callback and written back to
 * PropertyProvider. Selecting an option either applies an embedded language through the device
 * setting or runs an install from an asset file through the update controller, driving a
 * VoiceUpdateDialog from the controller's preparation and result callbacks. Only one update dialog
 * exists at a time, and clear() drops the loaded state and dismisses the dialog.
 */
package app.voice.language;

import android.util.Log;
import android.view.View;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import java.util.List;

import app.feature.FeatureFlag;

import app.common.OtaUpdateReporter;
import app.common.UpdateCallback;
import app.common.UpdatePreventReason;
import app.common.UpdateResult;
import app.common.UpdateScreen;
import app.device.ConfigManager;
import app.dialog2.ToastUtils;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.protocol.UpdateState;
import app.protocol.UpdateController;

import callstate.AnalyticsTracker;

public class VoiceLanguageManager {

    /**
     * The caller waiting on the in-flight request; set only when a new request starts.
     */
    private LanguageCallback callback;
    private LanguageList languages;
    private LanguageListRequest request;
    private VoiceUpdateDialog updateDialog;

    /**
     * Receives the request result, which may be null. The request is cleared first so a new one
     * can start, and the result, null included, is passed to setLanguageList.
     */
    private void deliverLanguages(LanguageList languageList) {
        if (request != null) {
            request.clear();
            request = null;
        }
        languages = languageList;
        if (callback != null) {
            callback.onLanguagesLoaded(languages);
        } else {
            Log.e("VoiceLang", "sth went wrong: voiceLanguageCallback == null");
        }
        PropertyProvider.getInstance().setLanguageList(languages);
    }

    public void clear() {
        Log.d("VoiceLang", "clear");
        callback = null;
        languages = null;
        if (request != null) {
            request.clear();
            request = null;
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * Answers synchronously from the cache or for devices without voice prompts, and
     * asynchronously through deliverLanguages otherwise. While a request is in flight, a second
     * call returns at once and its callback is not stored, so only the first caller is notified.
     */
    public void requestLanguages(LanguageCallback callback) {
        LanguageList cached = PropertyProvider.getInstance().getLanguageList();
        if (cached != null) {
            // use cache as convenient.
            languages = cached;
            callback.onLanguagesLoaded(cached);
        } else {
            if (ConfigManager.getDeviceType().supportsVoicePrompt()) {
                if (request != null) return;
                this.callback = callback;
                request = new LanguageListRequest(this::deliverLanguages);
            } else {
                Log.d("VoiceLang", "Voice prompt is not supported on this device");
                languages = new LanguageList();
                PropertyProvider.getInstance().setLanguageList(languages);
                callback.onLanguagesLoaded(languages);
            }
        }
    }

    /**
     * @param position Index from 0 in the current list
     * @see #startUpdate(LanguageOption, VoiceUpdateListener)
     */
    public boolean selectLanguage(int position, VoiceUpdateListener listener) {
        List<LanguageOption> options = getOptions();
        if (options == null || position >= options.size() || position < 0)
            return true;
        return startUpdate(options.get(position), listener);
    }

    /**
     * Returns true when the choice finishes at once or cannot begin (embedded option, no main
     * activity), and false when an update was started or a dialog from an earlier update still
     * exists.
     */
    public boolean startUpdate(LanguageOption language, VoiceUpdateListener updateListener) {
        String assetPath = language.getUpgradeFileName();
        if (assetPath == null) {
            // we have embedded option here
            PropertyProvider.applyValue(DeviceSetting.VOICE_LANGUAGE, language.getPosition());
            return true;
        }
        // A non-null dialog means an update is running or its outcome is still on screen, so a
        // second start is refused.
        if (updateDialog == null) {
            MainActivity activity = JaldeVanApplication.getInstance().getMainActivity();
            if (activity == null) return true;
            activity.setUpdateInProgress(true);
            UpdateController updateController = activity.getUpdateController();
            updateDialog = new VoiceUpdateDialog(activity, updateController);
            updateController.addPreparationListener(new UpdateScreen() {

                // Voice language value saved in onBeforeUpdateStart so that a failed update can
                // restore it.
                private int storedValue;

                // Dismissing and nulling the dialog lets a later startUpdate create a new one.
                private void onPreventionClick(View v) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                        updateDialog = null;
                    }
                }

                @Override
                public void onBeforeUpdateStart() {
                    Log.d("VoiceLang", "onBeforeUpdateStart");
                    // Read before AnalyticsTracker.setVoiceLanguage(1) runs, and used on failure
                    // below.
                    storedValue = DeviceSetting.VOICE_LANGUAGE.getStoredValue();
                    AnalyticsTracker.setVoiceLanguage(1);
                }

                @Override
                public void onFlashFormatRequest() {
                    Log.d("VoiceLang", "onFlashFormatRequest");
                    if (updateDialog != null) {
                        updateDialog.setTitleText(activity.getString(R.string.flash_format_request));
                    }
                }

                @Override
                public void onPrevented(UpdatePreventReason reason) {
                    Log.d("VoiceLang", "onUpdatePrevented");
                    // Preparation is over, so the listener is removed first and gets no further
                    // events.
                    updateController.removePreparationListener(this);
                    if (updateDialog != null) {
                        updateDialog.showPrevention(reason, this::onPreventionClick);
                    }
                    updateController.clearUpdateData();
                    activity.setUpdateInProgress(false);
                    if (updateListener != null) {
                        updateListener.onCancel();
                    }
                }

                @Override
                public void onUpdateAllowed() {
                    Log.d("VoiceLang", "onUpdateAllowed");
                    // Only at this step does the controller learn which asset to install.
                    updateController.setLocalUpdateFromAsset(assetPath);
                }

                @Override
                public void onBatteryLevelRequest() {
                    Log.d("VoiceLang", "onBatteryLvlRequest");
                    if (updateDialog != null) {
                        updateDialog.setTitleText(activity.getString(R.string.battery_lvl_request));
                    }
                }

                @Override
                public void onUpdateStarted() {
                    // Removed once the update starts; progress then arrives through the dialog's
                    // own observers.
                    updateController.removePreparationListener(this);
                    Log.d("VoiceLang", "onUpdateStarted");
                    if (updateDialog == null) {
                        Log.w("VoiceLang", "voiceUpdateControl is null, we should not be here");
                        updateDialog = new VoiceUpdateDialog(activity, updateController);
                    }
                    updateDialog.beginProgress(new UpdateCallback() {

                        @Override
                        public void onStateChanged(UpdateState previousState, UpdateState newState) {
                            // ignore
                        }

                        @Override
                        public void onResultReceived(UpdateResult result) {
                            Log.d("VoiceLang", "onUpdateFinish " + result);
                            // The reference is dropped before clear(), so clear() doesn't dismiss
                            // the dialog, which closes itself after a result. clear() also forgets
                            // the loaded list and callback, so callers must load languages again.
                            updateDialog = null;
                            clear();
                            if (result.isSuccess()) {
                                AnalyticsTracker.setVoiceLanguage(1);
                            } else if (storedValue != 1) {
                                AnalyticsTracker.setVoiceLanguage(storedValue);
                            }
                            if (updateListener != null) {
                                updateListener.onResult(result.isSuccess());
                            }
                        }
                    });
                }
            });
            // Starts preparation; the callbacks above then fire as the controller moves on.
            updateController.requestFirmwareUpdate(OtaUpdateReporter.createDefaultTimeouts());
        } else {
            Log.w("VoiceLang", "Voice update control is not NULL!");
            if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
                ToastUtils.showLongToast("Voice update control is not NULL!");
            }
        }
        return false;
    }

    public boolean hasLanguages() {
        return languages != null && languages.getSize() > 0;
    }

    /**
     * 0 when nothing is loaded, the same as a list that lacks English.
     */
    public int getDefaultPosition() {
        return languages == null ? 0 : languages.getDefaultPosition();
    }

    public int indexOfPosition(int position) {
        return languages == null ? -1 : languages.indexOfPosition(position);
    }

    public List<LanguageOption> getOptions() {
        return languages == null ? null : languages.getOptions();
    }
}
