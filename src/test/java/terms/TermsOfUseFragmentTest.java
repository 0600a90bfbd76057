/*
 * Opens MainActivity on the terms-of-use screen through MainScreens. It checks that the text view
 * shows the terms string resource and that the progress bar is gone.
 */
package terms;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;

import app.navigation.MainScreens;
import app.navigation.Screen;

/**
 * The terms of use, opened from the info tab, show the loaded text.
 */
@RunWith(AppTestRunner.class)
public class TermsOfUseFragmentTest {

    @Test
    public void showsTheLoadedTerms() {
        MainActivity activity = MainScreens.open(Screen.TERMS_OF_USE).get();

        TextView text = activity.findViewById(R.id.terms_of_use_text_view);
        assertEquals(activity.getString(R.string.terms_of_use_text), text.getText().toString());
        // GONE shows the loading indicator was hidden once the text arrived.
        assertEquals(View.GONE, activity.findViewById(R.id.terms_of_use_progress_bar).getVisibility());
    }
}
