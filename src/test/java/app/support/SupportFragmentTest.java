package app.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;

import app.navigation.MainScreens;
import app.navigation.Screen;

/**
 * The support screen's contacts open the dialer and the e-mail apps.
 */
@RunWith(AppTestRunner.class)
public class SupportFragmentTest {

    /**
     * Opens the support screen and clicks the phone and e-mail entries of the second list item,
     * reading each intent the activity starts from its shadow in the order they were started.
     */
    @Test
    public void contactsOpenTheDialerAndTheMailApps() {
        MainActivity activity = MainScreens.open(Screen.SUPPORT).get();
        RecyclerView list = activity.findViewById(R.id.support_recycler);
        // the first contact section follows the troubleshooting one
        View contact = list.getLayoutManager().findViewByPosition(1);

        contact.findViewById(R.id.support_item_phone).performClick();
        // Each call takes the next started intent, so the dial intent must be read before the
        // e-mail click.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:(555) 010 0100", dial.getData().toString());

        contact.findViewById(R.id.support_item_email).performClick();
        // E-mail opens through a chooser, so the SENDTO intent is read from inside its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support.usa@company.example", mail.getData().getSchemeSpecificPart());
    }
}
