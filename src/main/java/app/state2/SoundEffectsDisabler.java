/*
 * Turns off the system touch-sound and dial-pad-tone settings while remembering their previous
 * values so they can be written back later. checkPermissionAndDisable reads the current values
 * and, if at least one is on, writes both as 0 when settings may be written. Without that
 * permission it requests it: from API M through the system settings screen, and below M through
 * the activity's permission request, whose granted result disables the settings via the main
 * activity. restoreSystemSoundEffects writes the saved values back only after a disable has
 * happened and while writing is still allowed.
 */
package app.state2;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.activity.MainActivity;

import app.activity.PermissionActivity;

public class SoundEffectsDisabler
{
    public static String tag = "SoundDisabler";
    /**
     * True between a disable and the next restore, so restore never writes values that were not
     * saved.
     */
    private boolean changed;
    private int savedSoundEffects;
    private int savedDtmfTone;
    /**
     * Starts true; when false, the next checkPermissionAndDisable call does nothing except reset
     * it to true, so a false setting covers one call only.
     */
    private boolean disableRequested = true;

    private boolean canWriteSettings(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return Settings.System.canWrite(activity);
        }
        else
        {
            int result = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS);
            return result == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void onPermissionResult(boolean result)
    {
        if (result)
        {
            JaldeVanApplication jaldeVanApplication = JaldeVanApplication.getInstance();
            MainActivity mainActivity = jaldeVanApplication.getMainActivity();
            if (mainActivity != null) disableSoundEffects(mainActivity);
        }
    }

    private void readSystemState(Activity activity)
    {
        ContentResolver cr = activity.getContentResolver();
        // A missing setting reads as 0, the same as off.
        savedSoundEffects = Settings.System.getInt(cr, Settings.System.SOUND_EFFECTS_ENABLED, 0);
        savedDtmfTone = Settings.System.getInt(cr, Settings.System.DTMF_TONE_WHEN_DIALING, 0);
        Log.d(tag, "readSystemState: " + savedDtmfTone + ", " + savedSoundEffects);
    }

    public void checkPermissionAndDisable(PermissionActivity activity)
    {
        Log.d(tag, "checkPermissionDisableSoundEffects: isRequestDisableSound ?= " + disableRequested);
        if (!disableRequested)
        {
            disableRequested = true;
            return;
        }

        readSystemState(activity);

        // If both settings are already off there is nothing to disable or restore.
        if (!hasSystemSoundState()) return;

        boolean canWriteSettings = canWriteSettings(activity);
        if (canWriteSettings)
        {
            disableSoundEffects(activity);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // The result of the settings screen is delivered to the activity, not to this
                // class.
                activity.startActivityForResult(intent, 101);
            }
            else
            {
                activity.requestPermissions(this::onPermissionResult, Manifest.permission.WRITE_SETTINGS);
            }
        }
    }

    public void disableSoundEffects(Activity activity)
    {
        Log.d(tag, "disableSoundEffects: " + savedDtmfTone + ", " + savedSoundEffects);
        ContentResolver cr = activity.getContentResolver();
        Settings.System.putInt(cr, Settings.System.DTMF_TONE_WHEN_DIALING, 0);
        Settings.System.putInt(cr, Settings.System.SOUND_EFFECTS_ENABLED, 0);
        changed = true;
    }

    public void restoreSystemSoundEffects(Activity activity)
    {
        Log.d(tag, "restoreSystemSoundEffects: changed ?=" + changed + "; " + savedDtmfTone + ", " + savedSoundEffects);
        if (!changed) return;
        if (!canWriteSettings(activity)) return;
        // Cleared before writing so that a second restore does nothing.
        changed = false;
        ContentResolver cr = activity.getContentResolver();
        Settings.System.putInt(cr, Settings.System.DTMF_TONE_WHEN_DIALING, savedDtmfTone);
        Settings.System.putInt(cr, Settings.System.SOUND_EFFECTS_ENABLED, savedSoundEffects);
    }

    private boolean hasSystemSoundState()
    {
        return savedDtmfTone != 0 || savedSoundEffects != 0;
    }

    public void setDisableRequested(boolean requested)
    {
        this.disableRequested = requested;
    }
}
