/*
 * Drives MainActivity as a user would against a device installed for each test. connect() takes
 * that device to media streaming, start() opens a hearing test from the Personal tab, saveStep()
 * enters one threshold per step, and screen() blocks until the wanted fragment has a view. Stored
 * library entries are read by name through stored(). tearDown() closes device, so every test must
 * install one.
 */
package app.dallalin;

import static app.navigation.MainScreens.click;
import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.AppTestRunner;
import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.db.BrararenHelper;
import com.jaldevan.application.tool.view.StyledTextInputLayout;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.concurrent.Executors;

import app.audio.AudioModeManager;
import app.audio.mode.AudioMode;
import app.brararen.TestResult;
import app.gaia.GaiaProvider;
import app.hearing2.Ear;
import app.library.AssessmentResultFragment;
import app.navigation.Screen;
import app.property.PropertyProvider;
import app.repository.RepositoryProvider;
import callstate.AnalyticsTracker;
import standin.device.StandInDevice;

/**
 * The hearing test as a user runs it on a connected headset, then the library: MainActivity and
 * its screens, the stand-in device, dsp-lib.
 */
@RunWith(AppTestRunner.class)
public class HearingTestRunTest {

    /** HeadsetState A2DP_STREAMING: the headset plays media. */
    private static final int STREAMING = 13;

    /**
     * Set by connect(type), or directly by a test that must configure the device before connect().
     */
    private StandInDevice device;
    private MainActivity activity;

    @After
    public void tearDown() {
        GaiaProvider.getInstance().disconnect();
        device.close();
    }

    private void connect(String type) {
        device = StandInDevice.install(type);
        connect();
    }

    private void connect() {
        // the looping silence the test plays (raw/enjoy_the_silence)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // setup() takes the activity through create, start and resume, so the UI is up before the
        // device store connects.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JaldeVanApplication.getDeviceStore().connect(device.getBluetoothDevice());
        // Streaming is set only after the pskey state and the serial have arrived, and the test
        // then waits for the audio mode to follow it.
        waitFor(() -> !PropertyProvider.getInstance().getPskeyParams().getPskeyState().isEmpty()
                && AnalyticsTracker.getDeviceSerial() != null);
        device.setDeviceState(STREAMING);
        waitFor(() -> AudioModeManager.getInstance().getMode() == AudioMode.MEDIA);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T screen(Screen screen) {
        // Polls until the current fragment is of the screen's class and has a view. The cast
        // target comes from the caller's variable, so a wrong type fails there with
        // ClassCastException.
        waitFor(() -> screen.getFragmentClass().isInstance(activity.getNavigator().getCurrentFragment())
                && activity.getNavigator().getCurrentFragment().getView() != null);
        return (T) activity.getNavigator().getCurrentFragment();
    }

    private void start(int button) {
        // the Personal tab's Hearing test button, enabled while the headset is connected
        activity.getNavigator().navigateTo(Screen.MAIN_PERSONAL);
        // The clickable part of the section button is its inner main_section_button.
        View assessment = screen(Screen.MAIN_PERSONAL).getView().findViewById(R.id.main_personal_assessment_button)
                .findViewById(R.id.main_section_button);
        assertTrue(assessment.isEnabled());
        click(assessment);
        View startButton = screen(Screen.HEARING_TEST).getView().findViewById(button);
        // the buttons wait for the ambient noise level (2110)
        waitFor(startButton::isEnabled);
        click(startButton);
    }

    /** Starts a test with this button, chooses the right ear and saves its six steps. */
    private void testRightEar(int button, int first) {
        start(button);
        // On a device that asks which ear to test, the end button picks the right ear.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_end));
        // Six steps from first: first = 30 saves 30, 31, 32, 33, 34 and 35.
        for (int step = 0; step < 6; step++) {
            saveStep(first + step);
        }
    }

    /** Sets the threshold slider of the shown step and saves it. */
    private void saveStep(int threshold) {
        SeekBarPanel slider = screen(Screen.HEARING_TEST_PROGRESS).getView().findViewById(R.id.hearing_test_threshold_seek_bar);
        slider.setValue(threshold, true);
        // The action bar's action button saves the shown step.
        click(activity.getJaldeVanActionBar().getActionButton());
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alert_dialog_message)).getText().toString();
    }

    @Test
    public void bothEarsAreTestedAndTheResultIsSavedAndApplied() {
        connect("ACCESS_II");

        // This device asks no ear question, so all twelve steps follow in one run.
        start(R.id.hearing_test_button_start);
        for (int step = 0; step < 12; step++) {
            // Steps 0 to 5 save 20, 25, 30, 35, 40 and 45; steps 6 to 11 save the same values plus
            // 2: 22, 27, 32, 37, 42 and 47.
            saveStep(20 + 5 * (step % 6) + (step < 6 ? 0 : 2));
        }

        AssessmentResultFragment result = screen(Screen.HEARING_TEST_RESULT);
        // the frame shows the whole graph, whatever the thresholds
        View graph = result.getView().findViewById(R.id.brararen_extended_graph_threshold);
        // The graph takes its frame's full height.
        assertEquals(((View) graph.getParent()).getHeight(), graph.getHeight());
        StyledTextInputLayout name = result.getView().findViewById(R.id.library_graph_name_input);
        View saveInLibrary = result.getView().findViewById(R.id.library_graph_button_save_in_library);
        // An empty name makes the first save be refused.
        name.setText("");
        click(saveInLibrary);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.brararen_empty_name_message), message(refused));
        click(refused.findViewById(R.id.alert_dialog_button_start));
        name.setText("After the test");
        click(saveInLibrary);
        // The save button turning disabled is the sign that the save has finished.
        waitFor(() -> !saveInLibrary.isEnabled());

        // apply: the prepared result waits for "apply now"
        click(result.getView().findViewById(R.id.library_graph_button_apply));
        // The apply prompt is whichever dialog replaces the refusal.
        waitFor(() -> ShadowDialog.getLatestDialog() != refused);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_start));
        waitFor(() -> device.getWritten(2118) != null);

        // one band per frequency: frequency, left threshold and comfortable level, right ones
        byte[] bands = device.getWritten(2118);
        // Six bands of 6 bytes each give 36.
        assertEquals(36, bands.length);
        // Bytes 0 and 1 form a big-endian value, 500. Bytes 2 and 4 hold the first step of each
        // half, 20 and 22, so the first six steps went left and the next six right.
        assertEquals(500, (bands[0] & 0xff) << 8 | bands[1] & 0xff);
        assertEquals(20, bands[2]);
        assertEquals(22, bands[4]);
        assertEquals(8000, (bands[30] & 0xff) << 8 | bands[31] & 0xff);
        // The last band starts at 30 = 5 × 6: 8000, left 45 (20 + 5 × 5), right 47.
        assertEquals(45, bands[32]);
        assertEquals(47, bands[34]);
        // the mode codes dsp-lib computed: mode index, protocol variant, band count, gains
        byte[] codes = device.getWritten(2120);
        assertNotNull(codes);
        // Bytes 4 and 5, then bytes 6 and 7, are read as big-endian 16-bit values.
        assertEquals(1, (codes[4] & 0xff) << 8 | codes[5] & 0xff);
        assertEquals(6, (codes[6] & 0xff) << 8 | codes[7] & 0xff);
        // the code version (2125) goes last; its answer ends the apply
        String saved = activity.getString(R.string.assessment_result_save_success_alert_message);
        // The latest dialog may have no message view yet, so that is checked before its text is
        // compared.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_message) != null
                && saved.equals(message(ShadowDialog.getLatestDialog())));
        assertEquals(3, device.getWritten(2125)[0]);
    }

    @Test
    public void aChosenEarIsTestedAndTheOtherOnlyWhenAsked() {
        // This device asks which ear to test.
        connect("BUSINESS");
        // a business device asks which ear to test: the right one; then "the other ear too?" no
        testRightEar(R.id.hearing_test_button_start, 30);
        assertEquals(Ear.RIGHT.getCheckAnotherEarMessage(activity.getResources()), message(ShadowDialog.getLatestDialog()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_end));
        screen(Screen.HEARING_TEST_RESULT);
        TestResult oneEar = activity.getDallaLinManager().getBrararenResult();
        assertEquals(Arrays.asList(30, 31, 32, 33, 34, 35), oneEar.getThresholdRightValues());
        // Only the right ear was tested, so the left values stay null.
        assertNull(oneEar.getThresholdLeftValues());

        // a new test: yes, then ok to the placement of the headset, and the left ear follows
        testRightEar(R.id.hearing_test_button_start_new, 40);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_start));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_start));
        for (int step = 0; step < 6; step++) {
            // The left ear gets 50 to 55.
            saveStep(50 + step);
        }
        screen(Screen.HEARING_TEST_RESULT);
        TestResult result = activity.getDallaLinManager().getBrararenResult();
        assertEquals(Arrays.asList(50, 51, 52, 53, 54, 55), result.getThresholdLeftValues());
        // The new test replaces the previous result: right is now 40 to 45 rather than 30 to 35.
        assertEquals(Arrays.asList(40, 41, 42, 43, 44, 45), result.getThresholdRightValues());
    }

    @Test
    public void theLibraryEditsAndDeletesAnEntryAndTheActualGraphShowsTheDevice() throws Exception {
        // Installed directly so that a setting can be stored before connect().
        device = StandInDevice.install("ACCESS");
        // the audiogram the headset holds: frequency, left threshold and comfortable level, right
        int[] held = new int[36];
        for (int band = 0; band < 6; band++) {
            int frequency = new int[]{500, 1000, 2000, 4000, 6000, 8000}[band];
            // Frequency 1000 is split into 1000 >> 8 = 3 and 1000 & 0xff = 232; the left threshold
            // of band b is 30 + b and the right one is 40 + b.
            int[] point = {frequency >> 8, frequency & 0xff, 30 + band, 0xff, 40 + band, 0xff};
            System.arraycopy(point, 0, held, 6 * band, 6);
        }
        device.setSetting(2117, held);
        connect();

        activity.getNavigator().navigateTo(Screen.LIBRARY_ACTUAL_GRAPH);
        Fragment actual = screen(Screen.LIBRARY_ACTUAL_GRAPH);
        waitFor(() -> activity.getBrararenController().getHeadsetBrararen() != null);
        // The left thresholds read back from the headset are the 30 + band values stored above.
        assertEquals(Arrays.asList(30, 31, 32, 33, 34, 35),
                activity.getBrararenController().getHeadsetBrararen().getThresholdLeftValues());
        assertEquals(1f, actual.getView().findViewById(R.id.library_graph).getAlpha(), 0f);

        app.brararen.Brararen entry = new app.brararen.Brararen();
        BrararenHelper.copyBrararenFields(activity.getBrararenController().getHeadsetBrararen(), entry);
        // The save runs on another thread and get() blocks until it returns, so the entry is
        // stored before the library opens.
        Executors.newSingleThreadExecutor().submit(() -> BrararenHelper.saveBrararen("After lunch", entry, false)).get();

        activity.getNavigator().navigateTo(Screen.LIBRARY);
        RecyclerView list = screen(Screen.LIBRARY).getView().findViewById(R.id.library_brararen_recycler);
        // entry() returns null until the list shows the item, so the test polls it.
        waitFor(() -> entry(list, "After lunch") != null);
        View thumbnail = entry(list, "After lunch").findViewById(R.id.graph_simple_view);
        // The thumbnail fits inside its item.
        assertTrue(thumbnail.getBottom() <= ((View) thumbnail.getParent()).getHeight());
        click(entry(list, "After lunch"));

        Fragment graph = screen(Screen.LIBRARY_GRAPH);
        StyledTextInputLayout graphName = graph.getView().findViewById(R.id.library_graph_name_input);
        // The name appears once the entry has loaded.
        waitFor(() -> "After lunch".equals(graphName.getText()));
        click(graph.getView().findViewById(R.id.library_graph_button_edit));

        Fragment editor = screen(Screen.LIBRARY_EDITOR_CUSTOM);
        EditText firstLeft = editor.getView().findViewById(R.id.table_item_value_left);
        // The editor fills its fields asynchronously, so the test waits for the stored 30.
        waitFor(() -> "30".equals(firstLeft.getText().toString()));
        // leading zeros are dropped one by one as the field rewrites itself
        firstLeft.setText("007");
        // "007" ends as "7".
        assertEquals("7", firstLeft.getText().toString());
        firstLeft.setText("33");
        Dialog before = ShadowDialog.getLatestDialog();
        click(editor.getView().findViewById(R.id.library_editor_button_save_in_library));
        // the name is taken by this very entry: overwrite it
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals(activity.getString(R.string.brararen_duplicate_name_custom_message), message(ShadowDialog.getLatestDialog()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_start));
        // Integer.valueOf(33).equals compares values and also accepts a null element without
        // throwing.
        waitFor(() -> Integer.valueOf(33).equals(stored("After lunch").getThresholdLeftValues().get(0)));

        Bundle args = new Bundle();
        // The id is looked up by name because the repository assigns it on save.
        args.putInt("selected_id", stored("After lunch").getId());
        activity.getNavigator().navigateWithArguments(Screen.LIBRARY_GRAPH, args);
        Fragment again = screen(Screen.LIBRARY_GRAPH);
        View delete = again.getView().findViewById(R.id.library_graph_button_delete);
        waitFor(delete::isEnabled);
        click(delete);
        waitFor(() -> stored("After lunch") == null);
    }

    /** The grid item shown for the entry of this name, or null. */
    private static View entry(RecyclerView list, String name) {
        // Children exist only after a layout. A 1080 × 8000 area leaves room for many items, and
        // every call lays the list out again.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.brararen_item_name);
            // Matches on contains, so a title that holds more than the name still counts.
            if (title.getText().toString().contains(name)) return list.getChildAt(i);
        }
        return null;
    }

    private static brararen.data.Brararen stored(String name) {
        try {
            // The query runs on a new single-thread executor and get() blocks until it returns,
            // and any failure becomes an AssertionError.
            return Executors.newSingleThreadExecutor()
                    .submit(() -> RepositoryProvider.getBrararenRepository().getBrararenByName(name)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
