/*
 * Drives the dev options list under Robolectric and checks that its rows change FeatureFlag
 * values. The row helper scrolls the recycler to each position, idles the main looper so the row
 * is laid out, and matches the row's title text. The first test ticks a check box and sees its
 * effect on the version screen. The second changes a number and a check box, then presses reset
 * all and checks that both flags are back.
 */
package app.devoptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;

import app.feature.FeatureFlag;
import app.navigation.MainScreens;
import app.navigation.Screen;

/**
 * The dev options: a flag set there changes what the app does, and "Reset all" puts the flags back.
 */
@RunWith(AppTestRunner.class)
public class DevOptionsFragmentTest {

    /**
     * Finds a row by its exact title. findViewByPosition only returns rows that are laid out, so
     * each position is scrolled to and the looper idled first. A null row, or a row without a
     * title, is skipped.
     */
    private static View row(MainActivity activity, String label) {
        RecyclerView list = activity.findViewById(R.id.dev_options_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            TextView title = row == null ? null : row.findViewById(R.id.dev_option_title);
            // contentEquals compares against the CharSequence as it is, so a title that is not a
            // String still matches.
            if (title != null && label.contentEquals(title.getText())) {
                return row;
            }
        }
        // Every position was checked without a match, so the test fails and names the missing
        // label.
        throw new AssertionError("no row " + label);
    }

    @Test
    public void aFlagChangesWhatTheVersionScreenShows() {
        MainActivity activity = MainScreens.open(Screen.DEV_OPTIONS).get();

        row(activity, "Show detailed about info").findViewById(R.id.dev_option_check_box).performClick();
        assertTrue(FeatureFlag.ABOUT_SHOW_DETAILED_INFO.isEnabled());

        // Navigating directly skips the info tab. The idle lets the version screen's views exist
        // before findViewById runs.
        activity.getNavigator().navigateTo(Screen.VERSION);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.about_headset_info_vendor_id_item).getVisibility());
    }

    @Test
    public void resetAllPutsTheFlagsBack() {
        MainActivity activity = MainScreens.open(Screen.DEV_OPTIONS).get();
        View threshold = row(activity, "Update battery lvl threshold (%)");
        ((TextView) threshold.findViewById(R.id.dev_option_value_edit)).setText("150");
        threshold.findViewById(R.id.dev_option_apply_button).performClick();
        // the threshold is a percentage
        assertEquals(100, FeatureFlag.UPDATE_BATTERY_LVL_THRESHOLD.getIntValue());
        row(activity, "Show detailed about info").findViewById(R.id.dev_option_check_box).performClick();

        // Both flags changed above, so this one press must restore the threshold to 30 and turn
        // the check box flag off.
        activity.findViewById(R.id.dev_options_reset_all_button).performClick();
        assertEquals(30, FeatureFlag.UPDATE_BATTERY_LVL_THRESHOLD.getIntValue());
        assertFalse(FeatureFlag.ABOUT_SHOW_DETAILED_INFO.isEnabled());
    }
}
