/*
 * Saves hearing test results through a BrararenSaveController whose hooks the test supplies. The
 * name comes from a text field and the result from a field the test swaps between saves. Each
 * successful save bumps a counter, and a failed save fails the test. Saves reach the real
 * repository and are read back on a separate thread. A name already in use brings up a dialog
 * whose message differs for a custom entry and a predefined one.
 */
package app.melmera;

import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.jaldevan.application.AppTestRunner;
import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.StyledTextInputLayout;
import com.jaldevan.application.tool.view.gesturedetect.HideKeyboardScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.brararen.Brararen;
import app.repository.RepositoryProvider;

/**
 * Saving a test result to the library under the name typed, as the result screen does it.
 */
@RunWith(AppTestRunner.class)
public class BrararenSaveControllerTest {

    private Activity activity;
    private StyledTextInputLayout nameInput;
    private Brararen result;
    /**
     * Counts onSaveSucceeded calls. The tests wait on this count because a submit finishes later,
     * not at once.
     */
    private int saved;

    /**
     * Each hook answers from the test's fields. saveToLibrary does nothing and there is no scroll
     * view.
     */
    private final BrararenSaveController controller = new BrararenSaveController() {
        @Override protected boolean isNewAssessment() { return false; }
        @Override protected void saveToLibrary(Brararen brararen, Long id) { }
        @Override protected void onSaveSucceeded(BrararenParams params, BrararenSaveResult result) { saved++; }
        @Override protected void onSaveFailed() { fail(); }
        @Override protected Context getContext() { return activity; }
        @Override protected StyledTextInputLayout getNameInput() { return nameInput; }
        @Override protected Brararen getBrararen() { return result; }
        @Override protected HideKeyboardScrollView getScrollView() { return null; }
    };

    @Before
    public void setUp() {
        // A started activity gives the input layout and the controller's dialogs a context.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        nameInput = new StyledTextInputLayout(activity);
        // The input layout gets an edit text child, which holds the name the test types.
        nameInput.addView(new TextInputEditText(nameInput.getContext()));
        result = testResult(30);
    }

    /**
     * Left thresholds rise by one from first, and right ones all equal first. So testResult(30)
     * stores 30 as its first left value and testResult(50) stores 50, which tells the test which
     * save is stored.
     */
    private static Brararen testResult(int first) {
        Brararen brararen = new Brararen();
        brararen.setFrequencyList(Arrays.asList(500, 1000, 2000, 4000, 6000, 8000));
        brararen.setThresholdLeftValues(Arrays.asList(first, first + 1, first + 2, first + 3, first + 4, first + 5));
        brararen.setThresholdRightValues(Arrays.asList(first, first, first, first, first, first));
        return brararen;
    }

    /**
     * Runs the lookup by name on its own single-thread executor and blocks on get. A thrown error
     * or an interruption becomes an AssertionError.
     */
    private static brararen.data.Brararen stored(String name) {
        try {
            return java.util.concurrent.Executors.newSingleThreadExecutor()
                    .submit(() -> RepositoryProvider.getBrararenRepository().getBrararenByName(name)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.alert_dialog_message)).getText().toString();
    }

    @Test
    public void aTakenNameIsOverwrittenOnlyWhenConfirmedAndNeverForAPreset() {
        nameInput.setText("Before breakfast");
        controller.submit(false);
        waitFor(() -> saved == 1);

        result = testResult(50);
        controller.submit(false);
        // The same name with a new result must ask before overwriting, so the stored first left
        // value is still 30 until the confirm button is pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.brararen_duplicate_name_custom_message), dialogMessage());
        assertEquals(Integer.valueOf(30), stored("Before breakfast").getThresholdLeftValues().get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_start).performClick();
        waitFor(() -> saved == 2);
        assertEquals(Integer.valueOf(50), stored("Before breakfast").getThresholdLeftValues().get(0));

        // A record named Flat exists though this test never saved one. Submitting that name must
        // show the predefined message, leave the counter at 2 and keep its stored 45.
        waitFor(() -> stored("Flat") != null);
        nameInput.setText("Flat");
        controller.submit(false);
        // The custom duplicate dialog is still the latest one, so the test waits for a different
        // message to take its place.
        waitFor(() -> !activity.getString(R.string.brararen_duplicate_name_custom_message).equals(dialogMessage()));
        assertEquals(activity.getString(R.string.brararen_duplicate_name_predefined_message), dialogMessage());
        assertEquals(2, saved);
        assertEquals(Integer.valueOf(45), stored("Flat").getThresholdLeftValues().get(0));
    }
}
