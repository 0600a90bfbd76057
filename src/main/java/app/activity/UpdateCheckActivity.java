/*
 * Base activity that, on creation, requests Bluetooth permissions, starts an update lifecycle
 * helper and asks the Play Core update manager whether an immediate update is available. Results
 * for the update flow, a write-settings check and a Bluetooth request return through
 * onActivityResult, which may finish the activity or call the subclass's onBluetoothReady. A
 * SoundEffectsDisabler is asked to disable system sound effects on resume and restores them on
 * pause.
 */
package app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;

import app.dialog2.ToastUtils;
import app.state2.SoundEffectsDisabler;

import app.audio.AudioModeManager;

import app.lifecycle.UpdateLifecycleHelper;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

@SuppressWarnings("unused")
public abstract class UpdateCheckActivity extends LocalizedActivity  {

    private SoundEffectsDisabler helper;
    private UpdateLifecycleHelper lifecycleHelper;

    private void handleUpdateInfo(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        Log.d("CheckUpdate", "appUpdateInfo: = "+ appUpdateInfo.updateAvailability()+", "+appUpdateInfo.availableVersionCode());
        // Start an immediate update (type 1) when an update is available (2).
        if (appUpdateInfo.updateAvailability() == 2
                && appUpdateInfo.isUpdateTypeAllowed(1)) {
            try {
                // 102 is the request code onActivityResult matches to report an update that did
                // not return RESULT_OK.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 102);
            } catch (IntentSender.SendIntentException e) {
                Log.e("CheckUpdate", "checkAppUpdates: " + e);
            }
        }
    }

    /**
     * Allows to check for app updates
     */
    protected void checkAppUpdates() {
        Log.d("CheckUpdate", "checkAppUpdates");
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        // Only a success listener is registered, so a failed lookup leaves the activity running
        // with no update prompt.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo ->
                handleUpdateInfo(appUpdateManager, appUpdateInfo));
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, before the request code is examined.
        helper.setDisableRequested(false);
        switch (requestCode) {
            case 101:
                // Sound effects are disabled only if the write-settings permission is now held;
                // otherwise nothing further happens.
                if (Settings.System.canWrite(this)) {
                    Log.d(SoundEffectsDisabler.tag, "CODE_WRITE_SETTINGS_PERMISSION success");
                    helper.disableSoundEffects(this);
                }
                break;
            case 100:
                Log.d("BtConnection", "Bluetooth request onActivityResult " + resultCode);
                JaldeVanApplication.getSessionManager().setBtRequested(false);
                // Any result other than RESULT_OK for request code 100 finishes the activity;
                // success hands control to the subclass.
                if (resultCode != RESULT_OK) {
                    //bluetooth enabling cancelled
                    finish();
                } else {
                    onBluetoothReady();
                }
                break;
            case 102:
                if (resultCode != RESULT_OK) {
                    ToastUtils.showLongToast("Please update app using Google Play Store");
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the superclass onCreate; a denied Bluetooth permission ends the activity
        // through denyAndExit.
        requestMandatoryBluetooth();
        helper = new SoundEffectsDisabler();
        lifecycleHelper = new UpdateLifecycleHelper(this);
        lifecycleHelper.start();
        checkAppUpdates();
    }

    public abstract void onBluetoothReady();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lifecycle helper is stopped and dropped, and the AudioModeManager singleton is
        // released with this activity.
        lifecycleHelper.stop();
        lifecycleHelper = null;
        AudioModeManager.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        helper.restoreSystemSoundEffects(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.checkPermissionAndDisable(this);
    }

}
