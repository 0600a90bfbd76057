/*
 * Static helpers for an over-the-air update: reading the module's firmware release, building the
 * two timeout presets, checking the main activity for a running update, and reporting update
 * stages through RestApiProvider.sendUpdateStateInfo. Every stage report is built by
 * sendUpdateStage, which pairs the stage record with setup info gathered fresh at send time from
 * PropertyProvider, the serial resolver, the language setting, the app version and the default
 * locale. reportUpdateResult turns an UpdateResult into such a report. The session helpers store
 * the update file name and notes in AppPreferences.
 */
package app.common;

import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.rest.RestApiProvider;
import com.jaldevan.application.rest.model.UpdateInfoModel;
import com.jaldevan.application.rest.model.log.SetupInfoModel;
import com.jaldevan.application.rest.model.log.UpdateStageDetailsModel;
import com.jaldevan.application.rest.model.log.UpdateStageModel;
import com.jaldevan.application.tool.Utils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.language.LanguageManager;
import app.moduleinfo.DeviceInfo;
import app.moduleinfo.ModuleInfoHolder;
import app.prefs.AppPreferences;
import app.property.PropertyProvider;
import app.protocol.UpdateState;
import app.serial.SerialNumberResolver;
import app.state2.ActivityHost;
import app.update2.UpdateParams;

public class OtaUpdateReporter {

    public static String TAG = "OTA";

    /**
     * Null when PropertyProvider holds no module id.
     */
    public static String getFirmwareVersion() {
        ModuleInfoHolder ih = PropertyProvider.getInstance().getModuleId();
        return ih == null ? null : ih.getReleaseNumber();
    }

    /**
     * Four durations in milliseconds for the local-file flow: 60000, 45000, 180000 and 60000. What
     * each position means is set by UpdateParams.
     */
    public static UpdateParams createLocalFileTimeouts() {
        return new UpdateParams(
                TimeUnit.MINUTES.toMillis(1),
                TimeUnit.SECONDS.toMillis(45),
                TimeUnit.MINUTES.toMillis(3),
                TimeUnit.MINUTES.toMillis(1),
                UpdateState.LOCAL_FILE_AVAILABLE);
    }

    /**
     * Same positions as the local-file preset, with 30000, 45000, 35000 and 30000. Only the second
     * value matches that preset.
     */
    public static UpdateParams createDefaultTimeouts() {
        return new UpdateParams(
                TimeUnit.SECONDS.toMillis(30),
                TimeUnit.SECONDS.toMillis(45),
                TimeUnit.SECONDS.toMillis(35),
                TimeUnit.SECONDS.toMillis(30),
                UpdateState.DEFAULT);
    }

    /**
     * False when the application has no main activity.
     */
    public static boolean isUpdateRunning() {
        ActivityHost h = JaldeVanApplication.getInstance().getMainActivity();
        return h != null && h.isUpdateInProgress();
    }

    public static void sendUpdateStage(int stage, boolean success, UpdateStageDetailsModel details) {
        final UpdateInfoModel info = new UpdateInfoModel();
        UpdateStageModel update = new UpdateStageModel();
        // The timestamp is taken when the report is built, not when the stage happened.
        update.setTime(Utils.getCurrentTimestamp());
        update.setStage(stage);
        update.setSuccess(success);
        update.setDetails(details);
        info.setUpdateStage(update);
        SetupInfoModel setupInfo = buildSetupInfo();
        info.setSetupInfo(setupInfo);
        RestApiProvider.sendUpdateStateInfo(info, null);
    }

    private static SetupInfoModel buildSetupInfo() {
        Log.d(TAG, "applySetupInfo");
        SetupInfoModel setupInfo = new SetupInfoModel();
        DeviceInfo appVersion = PropertyProvider.getInstance().getAppVersion();
        ModuleInfoHolder moduleId = PropertyProvider.getInstance().getModuleId();
        // A missing app version or module id leaves the matching field unset. The serial resolver
        // still receives both values, nulls included.
        if (appVersion != null) {
            setupInfo.setHardwareVersion(appVersion.getSoftwareVersion());
        }
        if (moduleId != null) {
            setupInfo.setReleaseNumber(moduleId.getReleaseNumber());
        }
        setupInfo.setSerialNumber(SerialNumberResolver.resolveSerialFor(appVersion, moduleId));
        setupInfo.setAppLanguage(LanguageManager.getLanguageCode(JaldeVanApplication.getInstance()));
        setupInfo.setAppVersion(Utils.getFullVersionName());
        setupInfo.setRegion(Locale.getDefault().getCountry());
        setupInfo.setOperatingSystem("android");
        return setupInfo;
    }

    // Reports the final update stage; the last update point is only sent on failure
    public static void reportUpdateResult(UpdateResult res) {
        final Integer errorCode = res.getErrorCode();
        UpdateStageDetailsModel details = new UpdateStageDetailsModel();
        if (errorCode != null) {
            details.setErrorCode(errorCode);
            details.setLastUpdatePoint(res.getUpdatePoint());
        }
        details.setFileName(res.getFileName());
        // Success is derived the same way as UpdateResult.isSuccess: a null error code.
        sendUpdateStage(3, errorCode == null, details);
    }

    public static void setSessionInfo(String fn, String notes) {
        AppPreferences.getInstance().setUpdateFileName(fn);
        AppPreferences.getInstance().setUpdateNotes(notes);
    }

    public static void resetSessionInfo() {
        // Writes null to both preferences.
        setSessionInfo(null, null);
    }

}
