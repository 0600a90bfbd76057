/*
 * Receives the loaded voice language list, or null, once available.
 */
package app.voice.language;

public interface LanguageCallback {

    void onLanguagesLoaded(LanguageList languageList);
}
