/*
 * Assembles a LanguageList from language codes, giving each added option the next value of a
 * running counter as its position, in insertion order, and remembering where English landed as the
 * default. build() then sorts the options by language ordinal, so positions stay tied to the order
 * the codes arrived in while the list itself follows enum order. The default stays 0 when English
 * is never added.
 */
package app.voice.language;

import app.language.LanguageManager;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class LanguageListBuilder {

    private final List<LanguageOption> options;
    private int count;
    private int defaultPosition;

    LanguageListBuilder(int size) {
        options = new ArrayList<>(size);
    }

    private LanguageListBuilder add(LanguageOption option) {
        options.add(option);
        count += 1;
        return this;
    }

    private boolean containsCode(String code) {
        for (LanguageOption option : options) {
            if (StringUtils.areEqual(option.getCode(), code)) {
                return true;
            }
        }
        return false;
    }

    void addCode(String code) {
        VoiceLanguage language = VoiceLanguage.fromCode(code);
        if (language != null) {
            appendLanguage(language);
        } else {
            // Codes with no matching VoiceLanguage get ordinal values().length, so they sort after
            // every known language.
            add(new LanguageOption(count, code, VoiceLanguage.values().length, LanguageManager.getDisplayName(new Locale(code))));
        }
    }

    void addLanguageIfAbsent(VoiceLanguage language) {
        if (containsCode(language.getLanguageCode2())) {
            return;
        }
        if (language == VoiceLanguage.ENGLISH) {
            defaultPosition = count;
        }
        add(new LanguageOption(count,
                language.getLanguageCode2(),
                language.ordinal(),
                language.getDisplayName(),
                language.getUpgradeFileName()));
    }

    LanguageListBuilder appendLanguage(VoiceLanguage language) {
        // No duplicate check here, unlike addLanguageIfAbsent; the same language appended twice
        // yields two options.
        if (language == VoiceLanguage.ENGLISH) {
            defaultPosition = count;
        }
        return add(new LanguageOption(count,
                language.getLanguageCode2(),
                language.ordinal(),
                language.getDisplayName()));
    }

    LanguageList build() {
        Collections.sort(options);
        return new LanguageList(options, defaultPosition);
    }

    /**
     * Consumes a position without adding an option, so later options keep the positions the device
     * reports.
     */
    void addDummy() {
        count += 1;
    }
}
