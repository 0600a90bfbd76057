/*
 * Runs the support troubleshoot end to end against StandInServer, without MainScreens' open and
 * close. The base URL system property points RestApiProvider at the server. A NOW device is
 * installed and linked through the device store after a plain MainActivity is built. The test then
 * navigates to support, fills in the contact dialog and starts it. The single request the server
 * receives is parsed as JSON and its user, device_state and device_settings fields are checked.
 * tearDown disconnects and closes the device itself.
 */
package app.support2;

import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.rest.RestApiProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.jaldevan.application.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.gaia.GaiaProvider;
import app.navigation.Screen;
import app.property.PropertyProvider;
import standin.device.StandInDevice;
import standin.server.StandInServer;


/**
 * Support's troubleshoot as MainActivity runs it: the request the stand-in server receives
 * carries the user's contact, the device's serial, state and settings.
 */
@RunWith(AppTestRunner.class)
public class SupportRequestTest {

    /**
     * One shared server object; it is cleared at the start of the test so the request count starts
     * at zero.
     */
    private final StandInServer server = StandInServer.get();
    private StandInDevice device;

    @After
    public void tearDown() {
        GaiaProvider.getInstance().disconnect();
        device.close();
    }

    @Test
    public void troubleshootSendsTheDeviceStateAndSettings() {
        server.clear();
        // Set before the activity is built, so the server address is in place before any request
        // is made.
        System.setProperty(RestApiProvider.BASE_URL_PROPERTY, server.getUrl());
        device = StandInDevice.install("NOW");
        // With no screen extra, the activity opens at its default screen, and the test navigates
        // itself below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JaldeVanApplication.getDeviceStore().connect(device.getBluetoothDevice());
        waitFor(() -> PropertyProvider.getInstance().getModuleId() != null);
        activity.getNavigator().navigateTo(Screen.SUPPORT);
        // Polls because the support views may not exist straight after navigateTo.
        waitFor(() -> activity.findViewById(R.id.support_section_troubleshoot_button) != null);
        // performClick returns true only when a click listener handled it.
        assertTrue(activity.findViewById(R.id.support_section_troubleshoot_button).performClick());
        // The latest dialog is the contact dialog the troubleshoot click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_dialog_email_edit_text)).setText("ann@example.org");
        ((EditText) dialog.findViewById(R.id.alert_dialog_phone_edit_text)).setText("555 0100");
        assertTrue(dialog.findViewById(R.id.alert_dialog_button_start).performClick());

        // Exactly one request is expected, and it is taken from the server's list as raw JSON
        // text.
        waitFor(() -> server.getSupportRequests().size() == 1);
        JsonObject request = JsonParser.parseString(server.getSupportRequests().get(0)).getAsJsonObject();
        assertEquals("ann@example.org", request.getAsJsonObject("user").get("email").getAsString());
        assertEquals("555 0100", request.getAsJsonObject("user").get("phone").getAsString());
        // The NOW device is reported with connection type SPP.
        assertEquals("SPP", request.get("conn_type").getAsString());
        JsonObject state = request.getAsJsonObject("device_state");
        assertEquals("12345678", state.get("sn").getAsString());
        assertEquals("0200", state.get("release_number").getAsString());
        // The battery field is only checked for presence, not for a value.
        assertNotNull(state.get("battery"));
        // The tone volume of 5 of 15 works out to 33.3%, and the server receives it with the
        // fraction dropped, as 33%.
        JsonObject settings = request.getAsJsonObject("device_settings");
        // tone volume 5 of 15
        assertEquals("33%", settings.get("tone_vol").getAsString());
        assertNotNull(settings.get("vp_lang"));
        // The test ends only after the controller has left troubleshooting, so tearDown's
        // disconnect comes after the run finishes.
        waitFor(() -> !activity.getSupportController().isTroubleshooting());
    }
}
