/*
 * Enumerates the voice prompt languages and derives locale codes, tags and display names through
 * LocaleUtils from a paired interface language, with per-constant overrides where the derived
 * value is not wanted. Declaration order is also the sort order of every language list, because
 * LanguageOption sorts by ordinal, so reordering the constants reorders what users see.
 */
package app.voice.language;

import app.language.InterfaceLanguage;
import app.locale.LocaleProvider;
import app.locale.LocaleUtils;

import java.util.Locale;

public enum VoiceLanguage implements LocaleProvider {

    ENGLISH(InterfaceLanguage.ENGLISH),
    DEUTSCH(InterfaceLanguage.DEUTSCH),
    FRENCH(InterfaceLanguage.FRENCH),
    RUSSIAN(InterfaceLanguage.RUSSIAN),
    SPANISH(InterfaceLanguage.SPANISH),
    HEBREW(InterfaceLanguage.HEBREW) {
        @Override
        public String getLanguageCode2() {
            // fromCode and the upgrade file name both use this code, so HEBREW yields
            // voice/upgrade_file_HE.bin.
            return "he";
        }
    },
    ARABIC(InterfaceLanguage.ARABIC),
    KOREAN(InterfaceLanguage.KOREAN),
    JAPANESE(InterfaceLanguage.JAPANESE),
    /**
     * Both Chinese entries share InterfaceLanguage.CHINESE_SIMPLIFIED; only the overrides below tell
     * them apart.
     */
    CHINESE_CANTONESE(InterfaceLanguage.CHINESE_SIMPLIFIED) {
        @Override
        public String getLanguageTag() {
            return "yu";
        }

        @Override
        public String getDisplayName() {
            return "廣東話";
        }
    },
    CHINESE_MANDARIN(InterfaceLanguage.CHINESE_SIMPLIFIED) {
        @Override
        public String getDisplayName() {
            return "普通话";
        }
    },
    ;

    /**
     * Matches against getLanguageCode2 in declaration order. Returns null for a null or unknown
     * code, and if two constants share a code the one declared first wins.
     */
    public static VoiceLanguage fromCode(String code) {
        if (code == null) return null;
        for (VoiceLanguage language : values()) {
            if (code.equals(language.getLanguageCode2()))
                return language;
        }
        return null;
    }

    private final InterfaceLanguage sourceCode;

    VoiceLanguage(InterfaceLanguage sourceCode) {
        this.sourceCode = sourceCode;
    }

    @Override
    public Locale toLocale(Locale defaultLocale) {
        return LocaleUtils.toLocale(this, defaultLocale);
    }

    @Override
    public String getLanguageCode() {
        return sourceCode.getLanguageCode();
    }

    @Override
    public String getLanguageTag() {
        return LocaleUtils.getLanguageCode(this);
    }

    public String getUpgradeFileName() {
        // The two-letter code is uppercased with the device's default locale before it goes into
        // the asset path.
        return "voice/upgrade_file_" + getLanguageCode2().toUpperCase() + ".bin";
    }

    public String getLanguageCode2() {
        return LocaleUtils.getLanguageCode2(this);
    }

    public String getDisplayName() {
        return LocaleUtils.getDisplayName(this);
    }

    @Override
    public final String toString() {
        return getDisplayName();
    }
}
