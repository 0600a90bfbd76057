package app.feature;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Tunable values of the app, each with a typed default (Boolean, Integer, Float or int[]). A value
 * set through a setter is kept in the "feature_flags" preferences under the constant's name, so
 * the developer options can change it; reset() returns to the default. Until init has run, reads
 * give the defaults and writes are dropped.
 */
public enum FeatureFlag {
    // General
    SHOW_CONTROL_VALUES(false),
    SHOW_SYNC_BUTTON(false),
    ABOUT_SHOW_DETAILED_INFO(false),
    LOCALE_SELECT_DIALOG_FORCE_SHOW(false),
    /** Milliseconds; 0 or less skips the splash screen. */
    SPLASH_SCREEN_TIME(1500),
    BLUETOOTH_AUTO_REPEAT_SCAN(true),
    BLUETOOTH_BE_HEAR_ONLY(true),
    BLUETOOTH_HEADSET_ONLY(false),
    RECALCULATION_FLAG_ALWAYS_TRUE(false),
    RECALCULATION_CODE_VERSION_ALWAYS_DIFFER(false),
    /** 0 never, 1 on Android 12 and later, 2 always. */
    DISCONNECT_ON_STOP(1),
    /** Seconds. */
    DISCONNECT_ON_STOP_DELAY(5),
    /** Milliseconds. */
    BATTERY_STATUS_REQUEST_INTERVAL(30000),
    /** Milliseconds. */
    SIGNAL_STATUS_REQUEST_INTERVAL(5000),
    DSP_SHOW_NOTIFICATION_ALERTS(true),

    // Dashboard
    SLIDER_APPLY_MIN_INTERVAL(200),
    VOICE_PROMPT_VOLUME_APPLY_MIN_INTERVAL(200),
    BSP_PARAMS_APPLY_MIN_INTERVAL(200),
    DASHBOARD_BALANCE_HEARING_RESTORE_DELAY(3000),
    /** With 4 steps the slider gives gains 0.2 to 0.8. */
    T_COIL_AMBIENT_BALANCE_STEPS_COUNT(4),
    /** HeadsetType ordinal used when a brararen has none. */
    SMARTO_HEADSET_TYPE(0),

    // Tinnitus masking: gain = volume * multiplier - minus
    TNT_FACTOR_MINUS(30),
    TNT_FACTOR_MULTIPLIER(2),
    /** Four depths (at most 40); the first goes with the "off" period. */
    TNT_MODULATION_DEPTHS(new int[]{0, 10, 20, 40}),
    /** Four periods (at most 1000). */
    TNT_MODULATION_PERIODS(new int[]{1000, 500, 250, 125}),

    // Hearing test
    HEARING_TEST_ADVANCED(false),
    HEARING_TEST_FREQUENCY_FACTOR(1),
    GAIN_FACTOR_K(0.5f),
    CX_MIN(1.0f),
    HEARING_TEST_VOLUME_APPLY_MIN_INTERVAL(100),
    /** Slider range 0 to 95. */
    HEARING_TEST_VOLUME_SLIDER_VALUE_DEFAULT(40),
    /** Milliseconds. */
    HEARING_TEST_FROM_SPEAKER_START_DELAY(1500),
    /** Milliseconds. */
    HEARING_TEST_BG_NOISE_REQUEST_INTERVAL(2000),
    /** Exclusive upper bound of LOW. */
    AMBIENT_NOISE_MODERATE_LVL_THRESHOLD(40),
    /** Exclusive upper bound of MODERATE. */
    AMBIENT_NOISE_HIGH_LVL_THRESHOLD(70),
    /** Test signal value = slider value - full scale + K(f). */
    HT_FULL_SCALE_LISTEN_THROUGH(95),
    HT_FULL_SCALE_EASY_LISTEN(95),
    /** K(f) per band, six bands each. */
    HT_CORRECTION_FACTORS_NOW(new int[6]),
    HT_CORRECTION_FACTORS_ACCESS(new int[6]),
    HT_CORRECTION_FACTORS_BUSINESS(new int[6]),
    HT_CORRECTION_FACTORS_PROXY(new int[6]),
    HT_CORRECTION_FACTORS_SMARTO_IN_EAR(new int[6]),
    HT_CORRECTION_FACTORS_SMARTO_ON_EAR(new int[6]),

    // Update
    UPDATE_AUTO_CHECK(true),
    UPDATE_CHECK_INTERVAL_HOURS(24),
    UPDATE_DOWNLOAD_ANY_NETWORK(false),
    UPDATE_DEV_PARAM(false),
    UPDATE_UNLOCK_SCREEN(false),
    UPDATE_DUMMY_FILE(false),
    /** Percent. */
    UPDATE_BATTERY_LVL_THRESHOLD(30),
    /** Bytes, 23 to 512. */
    UPDATE_MTU_SIZE(256),
    /** 1 to 32. */
    UPDATE_INIT_WINDOW_SIZE(15);

    private static SharedPreferences prefs;
    private static final Gson GSON = new Gson();

    private final Object defaultValue;

    FeatureFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Binds the flags to the application's preferences; the application calls it in onCreate.
     */
    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("feature_flags", Context.MODE_PRIVATE);
    }

    /**
     * A copy for int[] flags, so callers may change the array they get.
     */
    public Object getDefaultValue() {
        return defaultValue instanceof int[] ? ((int[]) defaultValue).clone() : defaultValue;
    }

    public void reset() {
        if (prefs != null) {
            prefs.edit().remove(name()).apply();
        }
    }

    public boolean isEnabled() {
        return prefs == null ? (Boolean) defaultValue : prefs.getBoolean(name(), (Boolean) defaultValue);
    }

    public void setEnabled(boolean value) {
        if (prefs != null) {
            prefs.edit().putBoolean(name(), value).apply();
        }
    }

    public int getValue() {
        return prefs == null ? (Integer) defaultValue : prefs.getInt(name(), (Integer) defaultValue);
    }

    public void setValue(int value) {
        if (prefs != null) {
            prefs.edit().putInt(name(), value).apply();
        }
    }

    public float getFloat() {
        return prefs == null ? (Float) defaultValue : prefs.getFloat(name(), (Float) defaultValue);
    }

    public void setFloatValue(float value) {
        if (prefs != null) {
            prefs.edit().putFloat(name(), value).apply();
        }
    }

    /**
     * A fresh array on each call; changes reach the flag only through setIntArrayValue.
     */
    public int[] getIntArray() {
        String stored = prefs == null ? null : prefs.getString(name(), null);
        return stored == null ? (int[]) getDefaultValue() : GSON.fromJson(stored, int[].class);
    }

    public void setIntArrayValue(int[] value) {
        if (prefs != null) {
            prefs.edit().putString(name(), GSON.toJson(value)).apply();
        }
    }

    // Other names the callers use for the same accessors.

    public boolean getBoolean() {
        return isEnabled();
    }

    public boolean getBooleanValue() {
        return isEnabled();
    }

    public void setBooleanValue(boolean value) {
        setEnabled(value);
    }

    public int getInt() {
        return getValue();
    }

    public int getIntValue() {
        return getValue();
    }

    public void setInt(int value) {
        setValue(value);
    }

    public void setIntValue(int value) {
        setValue(value);
    }

    public float getFloatValue() {
        return getFloat();
    }

    public int[] getIntArrayValue() {
        return getIntArray();
    }
}
