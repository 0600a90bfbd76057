package app.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.state2.BooleanCallback;

import java.util.Locale;

/**
 * The interface language the user chose, kept in the app's preferences, and the contexts that
 * show it. Until a choice is stored, the system language is used when the app has it, else
 * English. The country part always comes from the system locale.
 */
public final class LanguageManager {

    private static final String KEY = "interface_language";

    private final Context context;

    private LanguageManager(Context context) {
        this.context = context;
    }

    public static LanguageManager forContext(Context context) {
        return new LanguageManager(context);
    }

    /**
     * The chosen language with the country of the given locale, which may be null.
     */
    public Locale resolveLocale(Locale country) {
        return getLanguage(context).toLocale(country);
    }

    public static InterfaceLanguage getLanguage(Context context) {
        String stored = prefs(context).getString(KEY, null);
        if (stored != null) {
            try {
                return InterfaceLanguage.valueOf(stored);
            } catch (IllegalArgumentException ignored) {
                // a language no longer offered falls back to the system one
            }
        }
        String system = getSystemLocale().getLanguage();
        for (InterfaceLanguage language : InterfaceLanguage.values()) {
            if (new Locale(language.getLanguageCode()).getLanguage().equals(system)) {
                return language;
            }
        }
        return InterfaceLanguage.ENGLISH;
    }

    public static String getLanguageCode(Context context) {
        return getLanguage(context).getLanguageCode();
    }

    public static void setLanguage(Context context, InterfaceLanguage language) {
        prefs(context).edit().putString(KEY, language.name()).apply();
    }

    /**
     * Stores the language and tells the callback whether it differs from the one in use.
     */
    public static void setLanguage(Context context, InterfaceLanguage language, BooleanCallback callback) {
        boolean changed = language != getLanguage(context);
        if (changed) {
            setLanguage(context, language);
        }
        callback.onToggle(changed);
    }

    /**
     * The app's locale, as the last applyLocale or wrapContext set it.
     */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * The system's locale list, so that a change of it since the last choice can be noticed.
     */
    public static String getCurrentLocale() {
        return Resources.getSystem().getConfiguration().getLocales().toLanguageTags();
    }

    /**
     * The locale's name in its own language, starting with a capital.
     */
    public static String getDisplayName(Locale locale) {
        String name = locale.getDisplayName(locale);
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /**
     * Puts the chosen locale into the context's own resources (the application's, which stay
     * in place across configuration changes) and returns the context.
     */
    public static Context applyLocale(Context context) {
        Resources resources = context.getResources();
        Configuration config = localized(context, resources.getConfiguration());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }

    /**
     * A context over base whose resources use the chosen locale, for an activity's base context.
     */
    public static Context wrapContext(Context base) {
        return base.createConfigurationContext(localized(base, base.getResources().getConfiguration()));
    }

    private static Configuration localized(Context context, Configuration current) {
        Locale locale = forContext(context).resolveLocale(getSystemLocale());
        Locale.setDefault(locale);
        Configuration config = new Configuration(current);
        config.setLocale(locale);
        return config;
    }

    private static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
