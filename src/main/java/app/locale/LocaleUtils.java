/*
 * Static helpers that forward to a LocaleProvider's getters or build a Locale from its language
 * code and a country.
 */
package app.locale;

import app.language.LanguageManager;

import java.util.Locale;

public final class LocaleUtils {
    public static String getLanguageTag(LocaleProvider provider) {
        return provider.getLanguageTag();
    }

    public static String getLanguageCode(LocaleProvider provider) {
        return provider.getLanguageCode();
    }

    /**
     * The two-letter code a device and the voice files use: the language tag.
     */
    public static String getLanguageCode2(LocaleProvider provider) {
        return provider.getLanguageTag();
    }

    /**
     * A null country gives an empty country part: ENGLISH with null yields "en", and with a German
     * locale yields en_DE.
     */
    public static Locale toLocale(LocaleProvider provider, Locale country) {
        return new Locale(provider.getLanguageCode(), (country == null) ? "" : country.getCountry());
    }

    public static String getDisplayName(LocaleProvider provider) {
        // The null country makes the name describe the language alone.
        return LanguageManager.getDisplayName(provider.toLocale(null));
    }
}
