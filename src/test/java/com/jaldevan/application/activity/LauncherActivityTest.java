/*
 * Walks LauncherActivity through its first-launch routing. With no language saved it shows the
 * picker and, after a pick, the terms. Once the language is saved it goes straight to the terms.
 * With the terms accepted and Bluetooth permissions granted it opens MainActivity. If the
 * permissions are denied, it finishes. Each test begins with the preferences singleton cleared.
 * launch builds the activity and taps the splash, and nextActivity reads the activity queue that
 * Robolectric records.
 */
package com.jaldevan.application.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;
import com.jaldevan.application.termsofuse.TermsOfUseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.jaldevan.application.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.activity.PermissionActivity;
import app.language.InterfaceLanguage;
import app.language.LanguageManager;
import app.prefs.AppPreferences;

@RunWith(AppTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void freshInstall() {
        // the preferences singleton outlives the application Robolectric makes for each test
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
    }

    /** Starts the launcher as the phone does and taps the splash to skip its delay. */
    private static LauncherActivity launch() {
        // setup() takes the activity through create, start and resume before the splash is tapped.
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity.findViewById(R.id.splash_view).performClick();
        return activity;
    }

    /** The next activity of the app started, past the system's permission dialog. */
    private static String nextActivity(Activity activity) {
        // Each getNextStartedActivity call removes one intent from the recorded queue. Intents
        // without a component are skipped, and null is returned once the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void languageAlreadyChosen() {
        // The launcher treats the current locale, saved as the supported one, as a language
        // already picked, so it skips the picker.
        AppPreferences.getInstance().setSupportedLocales(LanguageManager.getCurrentLocale());
    }

    @Test
    public void newUserChoosesTheLanguageAndThenSeesTheTerms() {
        LauncherActivity activity = launch();

        RecyclerView languages = activity.findViewById(R.id.locale_select_recycler);
        // A RecyclerView creates its view holders only during layout, so it is measured and laid
        // out at phone size first. The adapter position used is DEUTSCH's ordinal, which relies on
        // the list following the enum order.
        languages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        languages.layout(0, 0, 1080, 1920);
        languages.findViewHolderForAdapterPosition(InterfaceLanguage.DEUTSCH.ordinal()).itemView.performClick();

        assertEquals(TermsOfUseActivity.class.getName(), nextActivity(activity));
        assertEquals(InterfaceLanguage.DEUTSCH, LanguageManager.getLanguage(activity));
        assertEquals(LanguageManager.getCurrentLocale(), AppPreferences.getInstance().getSupportedLocales());
        assertTrue(activity.isFinishing());
        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class).setup().get();
        // The terms screen built after the pick shows German text, which proves the chosen
        // language took effect beyond the preferences.
        assertEquals("Akzeptieren", ((TextView) terms.findViewById(R.id.terms_of_use_accept_button)).getText().toString());
    }

    @Test
    public void pickerIsSkippedOnceTheLanguageWasChosen() {
        languageAlreadyChosen();

        LauncherActivity activity = launch();

        assertNull(activity.findViewById(R.id.locale_select_recycler));
        assertEquals(TermsOfUseActivity.class.getName(), nextActivity(activity));
    }

    @Test
    public void acceptedTermsAndGrantedPermissionsOpenTheMainScreen() {
        languageAlreadyChosen();
        AppPreferences.getInstance().setTermsAccepted(true);
        // With the permissions already granted, the launcher has nothing to ask for and can go
        // straight on to MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionActivity.getBluetoothPermissions());

        LauncherActivity activity = launch();

        assertEquals(MainActivity.class.getName(), nextActivity(activity));
        // The first-launch flag is cleared only on this path; it stays true when the permissions
        // are denied.
        assertFalse(AppPreferences.getInstance().isFirstLaunch());
    }

    @Test
    public void deniedPermissionsEndTheApp() {
        languageAlreadyChosen();
        AppPreferences.getInstance().setTermsAccepted(true);

        LauncherActivity activity = launch();
        // The denial is simulated by answering the launcher's last permission request with
        // PERMISSION_DENIED for every permission it asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        assertNull(nextActivity(activity));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.mandatory_permission_not_granted_message), ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreferences.getInstance().isFirstLaunch());
    }
}
