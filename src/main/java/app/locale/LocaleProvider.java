/*
 * Gives a language's code, its tag, and a Locale for an optional country.
 */
package app.locale;

import java.util.Locale;

public interface LocaleProvider {
    Locale toLocale(Locale country);

    String getLanguageCode();

    String getLanguageTag();
}
