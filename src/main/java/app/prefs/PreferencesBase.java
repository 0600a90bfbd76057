/*
 * Wraps one SharedPreferences instance chosen by the subclass and exposes typed reads and writes
 * on it, plus Gson helpers that store int arrays, string maps and objects as JSON strings. Each
 * write opens an editor and calls apply(), so the getters see the new value at once while the disk
 * write happens in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

abstract class PreferencesBase {
    protected SharedPreferences prefs;

    /**
     * createPreferences runs from this constructor, before any subclass field is assigned, so
     * implementations must work from the context alone.
     */
    public PreferencesBase(Context context) {
        prefs = createPreferences(context);
    }

    public int[] getIntArray(String name) {
        String string = getString(name, null);
        if (string == null) {
            return null;
        }
        // Parses the JSON text written by putIntArray; a missing key gives null, not an empty
        // array.
        return new Gson().fromJson(string, new TypeToken<int []>() { }.getType());
    }

    public Map<String, String> getStringMap(String name) {
        String string = getString(name, null);
        if (string == null) {
            return null;
        }
        return new Gson().fromJson(string, new TypeToken<Map<String, String>>(){}.getType());
    }

    public void putIntArray(String name, int[] value) {
        // Null clears the key so getIntArray returns null again; putObject treats null the same
        // way.
        if (value == null) {
            remove(name);
        } else {
            String string = new Gson().toJson(value);
            putString(name, string);
        }
    }

    public <T> void putObject(String name, T value) {
        if (value == null) {
            remove(name);
        } else {
            String string = new Gson().toJson(value);
            putString(name, string);
        }
    }

    public void putStringMap(String name, Map<String, String> map) {
        // A null map is not removed; Gson writes it as the text null, which getStringMap reads
        // back as null.
        String string = new Gson().toJson(map);
        putString(name, string);
    }

    public boolean getBoolean(String name, boolean value) {
        return prefs.getBoolean(name, value);
    }

    public float getFloat(String name, float value) {
        return prefs.getFloat(name, value);
    }

    public int getInt(String name, int value) {
        return prefs.getInt(name, value);
    }

    public long getLong(String name, long value) {
        return prefs.getLong(name, value);
    }

    public String getString(String name, String value) {
        return prefs.getString(name, value);
    }

    protected abstract SharedPreferences createPreferences(Context context);

    public void putBoolean(String name, boolean value) {
        prefs.edit().putBoolean(name, value).apply();
    }

    public void putFloat(String name, float value) {
        prefs.edit().putFloat(name, value).apply();
    }

    public void putInt(String name, int value) {
        prefs.edit().putInt(name, value).apply();
    }

    public void putLong(String name, long value) {
        prefs.edit().putLong(name, value).apply();
    }

    public void putString(String name, String value) {
        prefs.edit().putString(name, value).apply();
    }

    public void remove(String name) {
        prefs.edit().remove(name).apply();
    }
}
