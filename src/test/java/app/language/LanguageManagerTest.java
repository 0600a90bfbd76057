package app.language;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "fr-rCA")
public class LanguageManagerTest {

    @Test
    public void wrappedContextUsesTheChosenLanguageWithTheSystemCountry() {
        Context app = RuntimeEnvironment.getApplication();
        // nothing chosen yet: the system language, which the app offers
        assertEquals(InterfaceLanguage.FRENCH, LanguageManager.getLanguage(app));

        LanguageManager.setLanguage(app, InterfaceLanguage.DEUTSCH);
        Context wrapped = LanguageManager.wrapContext(app);

        Locale locale = wrapped.getResources().getConfiguration().getLocales().get(0);
        assertEquals("de", locale.getLanguage());
        assertEquals("CA", locale.getCountry());
        assertEquals(locale, LanguageManager.getLocale());
    }
}
