/*
 * Runs the update screen end to end against a test server and a simulated headset. setUp resets
 * the shared StandInServer, points the app's REST base URL at it, publishes image 0201 with its
 * notes, and gives the active network Wi-Fi transport. It then installs a SMARTO device, starts
 * MainActivity, connects the device, waits for its firmware version and opens Settings, then
 * Update. Each test clicks through the panels, idling the main looper after every click. Work that
 * finishes off the main looper is awaited with waitFor polls on the UI, the reporter or the
 * server's records.
 */
package app.update;

import static org.junit.Assert.assertArrayEquals;
import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.rest.RestApiProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.jaldevan.application.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.common.OtaUpdateReporter;
import app.gaia.GaiaProvider;
import app.navigation.Screen;
import standin.device.StandInDevice;
import standin.server.StandInServer;

import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Settings, then Update, as MainActivity runs it: the check against the stand-in server, the
 * download of the image it names, the battery check and the install on the stand-in device over
 * BLE, and the stage reports the server receives.
 */
@RunWith(AppTestRunner.class)
public class UpdateFragmentTest {

    /**
     * One server instance is shared by every test, so its recorded checks and stage reports build
     * up until setUp clears them.
     */
    private final StandInServer server = StandInServer.get();
    /**
     * A new device for each test; tearDown closes it after the GAIA link is dropped.
     */
    private StandInDevice device;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Counts such as getChecks().get(0) and a stage-report size of 4 assume the server starts
        // each test with empty records.
        server.clear();
        // Set before the activity is built, so the app's update requests go to this server's URL.
        System.setProperty(RestApiProvider.BASE_URL_PROPERTY, server.getUrl());
        // The image every test is offered unless it publishes another;
        // newerImageIsDownloadedAndInstalled expects its notes text "Clearer calls".
        server.setImage("fw_0201.bin", StandInServer.image("0201"), "Clearer calls");
        Context context = JaldeVanApplication.getInstance();
        ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Registers the Wi-Fi capabilities on the network the app sees as active.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), wifi);

        // The device exists before MainActivity starts, and it is connected only once the activity
        // is set up.
        device = StandInDevice.install("SMARTO");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JaldeVanApplication.getDeviceStore().connect(device.getBluetoothDevice());
        // The check request carries this version, as "fw", so the setup waits until the connected
        // device has reported one; in these tests it is "0200".
        waitFor(() -> OtaUpdateReporter.getFirmwareVersion() != null);
        // The image goes to the device over BLE, so the setup insists on a low-energy GAIA link.
        assertTrue(GaiaProvider.getInstance().isLowEnergy());
        activity.getNavigator().navigateTo(Screen.MAIN_SETTING);
        idle();
        // a category button takes its clicks on the icon button inside
        assertTrue(activity.findViewById(R.id.main_settings_update_button).findViewById(R.id.main_section_button).performClick());
        idle();
    }

    @After
    public void tearDown() {
        GaiaProvider.getInstance().disconnect();
        device.close();
    }

    @Test
    public void newerImageIsDownloadedAndInstalled() {
        click(R.id.update_check_button);
        waitFor(() -> shown(R.id.update_download_button));
        assertEquals("0200", server.getChecks().get(0).get("fw"));
        assertEquals("Clearer calls", text(R.id.update_notes_text));

        click(R.id.update_download_button);
        // The reporter's version moves to 0201, the image's version, only after the install
        // completes.
        waitFor(() -> "0201".equals(OtaUpdateReporter.getFirmwareVersion()));
        assertArrayEquals(StandInServer.image("0201"), device.getImage());
        // Stage reports reach the server asynchronously, so the test polls until all four have
        // arrived.
        waitFor(() -> server.getStageReports().size() == 4);
        // stages 0 download, 1 downloaded, 2 install, 3 result: all successful
        assertEquals("{0=true, 1=true, 2=true, 3=true}", stages().toString());
        assertEquals(activity.getString(R.string.update_complete), text(R.id.update_install_title_text));
    }

    @Test
    public void noNewerImageLeavesTheCheckPanel() {
        // The server now names 0200, the version the device already runs, so the check finds
        // nothing newer.
        server.setImage("fw_0200.bin", StandInServer.image("0200"), "Same");
        click(R.id.update_check_button);
        // Nothing on screen changes, so the test waits on the server's record of the check. It
        // then idles so the app can handle the reply before the panels are asserted.
        waitFor(() -> server.getChecks().size() == 1);
        idle();
        assertTrue(shown(R.id.update_check_button));
        assertTrue(!shown(R.id.update_available_state_view));
    }

    @Test
    public void lowBatteryRefusesTheInstall() {
        // The only change from the successful path: a setting on the device before the same check
        // and download clicks. The expected outcome is the low-battery alert, with no image on the
        // device.
        device.setSetting(770, 0x0C, 0x80);
        click(R.id.update_check_button);
        waitFor(() -> shown(R.id.update_download_button));
        click(R.id.update_download_button);
        String lowBattery = activity.getString(R.string.update_battery_low_alert_message);
        // The latest dialog may be another one, or have no message view, so each step of this
        // chain guards the next one before the text is compared.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_message) instanceof TextView
                && lowBattery.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_message)).getText().toString()));
        assertTrue(shown(R.id.update_start_button));
        // A null image means no install reached the device.
        assertNull(device.getImage());
    }

    @Test
    public void failedDownloadIsReportedAndNothingInstalled() {
        click(R.id.update_check_button);
        waitFor(() -> shown(R.id.update_download_button));
        // the server now holds another image, so the one it named is gone
        server.setImage("fw_0202.bin", StandInServer.image("0202"), "Newer still");
        click(R.id.update_download_button);
        // Only two reports arrive: download started (0=true) and download failed (1=false). No
        // install stages follow.
        waitFor(() -> server.getStageReports().size() == 2);
        assertEquals("{0=true, 1=false}", stages().toString());
        idle();
        assertEquals(activity.getString(R.string.update_download_file_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.update_check_button));
        assertNull(device.getImage());
    }

    /**
     * Parses each raw report body as JSON and reads "stage" and "success" from its "update"
     * object. The TreeMap sorts entries by stage, so toString reads "{0=…, 1=…}" whatever the
     * arrival order. A repeated stage keeps its last report.
     */
    private TreeMap<Integer, Boolean> stages() {
        List<JsonObject> updates = server.getStageReports().stream()
                .map(r -> JsonParser.parseString(r).getAsJsonObject().getAsJsonObject("update"))
                .collect(Collectors.toList());
        TreeMap<Integer, Boolean> stages = new TreeMap<>();
        for (JsonObject update : updates) stages.put(update.get("stage").getAsInt(), update.get("success").getAsBoolean());
        return stages;
    }

    /**
     * A view that is absent from the current hierarchy counts as not shown. isShown also needs
     * every ancestor to be visible.
     */
    private boolean shown(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * performClick returns false when the view has no click listener, so the assertion catches a
     * button that isn't wired. The idle then runs what the click posted to the main looper.
     */
    private void click(int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
