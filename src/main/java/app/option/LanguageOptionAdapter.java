package app.option;

import app.language.InterfaceLanguage;

import java.util.Arrays;

/**
 * The interface languages as options, each shown by its display name.
 */
public class LanguageOptionAdapter extends OptionListAdapter<InterfaceLanguage> {

    public LanguageOptionAdapter(InterfaceLanguage[] languages) {
        super(Arrays.asList(languages));
    }
}
