/*
 * Lists the interface languages with their codes; each converts to a Locale through LocaleUtils.
 * Its display name doubles as toString, so string conversion shows the name.
 */
package app.language;

import app.locale.LocaleProvider;
import app.locale.LocaleUtils;

import java.util.Locale;

/**
 * The languages of the app's interface.
 */
public enum InterfaceLanguage implements LocaleProvider {
    ENGLISH("en"),
    DEUTSCH("de"),
    FRENCH("fr"),
    RUSSIAN("ru"),
    SPANISH("es"),
    /**
     * iw is the legacy ISO code for Hebrew that Java's Locale has long used.
     */
    HEBREW("iw"),
    ARABIC("ar"),
    KOREAN("ko"),
    JAPANESE("ja"),
    CHINESE_SIMPLIFIED("zh") {
        /**
         * In the simplified script whatever the country: zh_US alone resolves to the traditional
         * script, which values-zh doesn't match.
         */
        @Override
        public Locale toLocale(Locale country) {
            return new Locale.Builder().setLocale(super.toLocale(country)).setScript("Hans").build();
        }
    };

    private final String code;

    InterfaceLanguage(String code) {
        this.code = code;
    }

    @Override
    public Locale toLocale(Locale country) {
        return LocaleUtils.toLocale(this, country);
    }

    @Override
    public final String getLanguageCode() {
        return code;
    }

    @Override
    public String getLanguageTag() {
        return LocaleUtils.getLanguageCode(this);
    }

    public String getDisplayName() {
        return LocaleUtils.getDisplayName(this);
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
