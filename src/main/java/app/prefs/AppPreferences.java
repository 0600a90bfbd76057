/*
 * Typed getters and setters for the app's settings, each bound to one fixed key in a private
 * SharedPreferences file named after the package. Storage and the generic get and put calls come
 * from PreferencesBase; this class supplies only the file and the keys with their defaults. One
 * shared instance is built lazily from the application context, so callers need no Context of
 * their own.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaldevan.application.JaldeVanApplication;

public class AppPreferences extends PreferencesBase {
    /**
     * Created on the first getInstance call and then reused; it is built from the application
     * context, so the static field holds no Activity.
     */
    private static AppPreferences instance;
    public AppPreferences(Context context) {
        super(context);
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(JaldeVanApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    public void setUserName(String name) {
        // Null or empty names delete the key, so getUserName then returns null rather than an
        // empty string.
        if (TextUtils.isEmpty(name)) {
            remove("user_name");
        } else {
            putString("user_name", name);
        }
    }

    public boolean isNewUi() {
        return getBoolean("is_new_ui", false);
    }

    public boolean isTermsAccepted() { return getBoolean("is_terms_accepted", false); }

    public void setFirstLaunch(boolean firstLaunch) {
        putBoolean("is_first_launch", firstLaunch);
    }

    public void setLastVersionCode(int versionCode) { putInt("last_version_code", versionCode); }

    public void setUpdateCheckTime(long time) { putLong("update_check_time", time); }

    public void setLocationDenied(int locationDenied) { putInt("is_location_denied", locationDenied); }

    public void setNewUi(boolean newUi) {
        putBoolean("is_new_ui", newUi);
    }

    public void setSupportedLocales(String locales) {
        putString("sprtd_lcls", locales);
    }

    public void setTermsAccepted(boolean accepted) { putBoolean("is_terms_accepted", accepted); }

    public void setUpdateFileName(String fileName) { putString("update_file_name", fileName); }

    public void setUpdateNotes(String notes) { putString("update_notes", notes); }

    @Override
    protected SharedPreferences createPreferences(Context context) {
        // Opens the file named by the package name in private mode; it runs from the base
        // constructor, so it works from its argument alone.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public int getLastVersionCode() {
        return getInt("last_version_code", 0);
    }

    public long getUpdateCheckTime() { return getLong("update_check_time", 0); }

    public int getLocationDenied() { return getInt("is_location_denied", 0); }

    public String getSupportedLocales() {
        return getString("sprtd_lcls", null);
    }

    public String getUpdateFileName() { return getString("update_file_name", null); }

    public String getUpdateNotes() { return getString("update_notes", null); }

    public String getUserName() {
        return getString("user_name", null);
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstLaunch(false) is stored.
        return getBoolean("is_first_launch", true);
    }
}
