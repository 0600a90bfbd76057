/*
 * Opens TermsOfUseActivity on cleared preferences and presses one of its two buttons. Accept saves
 * the acceptance, starts MainActivity and finishes. Decline saves nothing, starts nothing and
 * finishes. open builds the activity and idles the main looper so work the activity posts has run
 * before the assertions.
 */
package com.jaldevan.application.termsofuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.jaldevan.application.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.activity.PermissionActivity;
import app.prefs.AppPreferences;

@RunWith(AppTestRunner.class)
public class TermsOfUseActivityTest {

    @Before
    public void freshInstall() {
        // the preferences singleton outlives the application Robolectric makes for each test
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
    }

    private static TermsOfUseActivity open() {
        TermsOfUseActivity activity = Robolectric.buildActivity(TermsOfUseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void acceptingShowsTheMainScreen() {
        // The Bluetooth permissions are granted first, as the accept path in this test expects
        // MainActivity to be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionActivity.getBluetoothPermissions());
        TermsOfUseActivity activity = open();
        TextView text = activity.findViewById(R.id.terms_of_use_activity_text_view);
        // The shown text must match the terms string resource.
        assertEquals(activity.getText(R.string.terms_of_use_text).toString(), text.getText().toString());

        activity.findViewById(R.id.terms_of_use_accept_button).performClick();

        assertTrue(AppPreferences.getInstance().isTermsAccepted());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningEndsTheApp() {
        TermsOfUseActivity activity = open();

        activity.findViewById(R.id.terms_of_use_decline_button).performClick();

        // Declining leaves the acceptance flag unset and starts no other activity, yet the
        // activity still finishes.
        assertFalse(AppPreferences.getInstance().isTermsAccepted());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
