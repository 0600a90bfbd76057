/*
 * Drives MainActivity through its connection screens while a StandInDevice is installed, either
 * bonded or unbonded and discoverable. It taps rows of the screens' RecyclerViews and polls with
 * waitFor until the navigator's current screen, a toast or a list count shows the outcome. Each
 * test installs the device, starts the activity through start(), then asserts on the bond state,
 * ConfigManager's device type and the screen. tearDown clears the app's device store, drains the
 * main looper, then destroys the activity and closes the device.
 */
package connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static app.navigation.MainScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.jaldevan.application.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.device.ConfigManager;
import app.device.DeviceType;
import app.navigation.Screen;
import callstate.AnalyticsTracker;
import standin.device.StandInDevice;

/**
 * The connection screens as MainActivity shows them with no device connected, against the stand-in
 * device: the screen chosen by the paired devices, pairing a found device, a refused bond, and the
 * paired list.
 */
@RunWith(AppTestRunner.class)
public class ConnectionScreensTest {

    /**
     * Set by each test before the activity starts; tearDown closes it.
     */
    private StandInDevice standIn;
    /**
     * Set only by start(), so it stays null when a test fails before starting the activity.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        JaldeVanApplication.getDeviceStore().clear();
        shadowOf(Looper.getMainLooper()).idle();
        // The null checks let tearDown run after a test that failed before start() or before
        // installing the device.
        if (controller != null) controller.pause().stop().destroy();
        if (standIn != null) standIn.close();
    }

    @Test
    public void pairsAndConnectsAFoundDevice() {
        // The device accepts the bond request, so the bond state moves from BONDING to BONDED.
        standIn = StandInDevice.installUnpaired("PROXY", true);
        // Product tile 2 is the one whose instruction is the proxy text that openAvailableList
        // checks.
        openAvailableList(2, R.string.new_connection_instruction_android_proxy);

        row(R.id.connection_available_recycler, 0).performClick();
        // Bonding and connecting finish asynchronously, so the test polls until the navigator has
        // left every connection screen.
        waitFor(() -> !screen().isConnectionScreen());

        assertEquals(BluetoothDevice.BOND_BONDED, standIn.getBluetoothDevice().getBondState());
        assertEquals(DeviceType.PROXY, ConfigManager.getDeviceType());
        assertEquals(Screen.MAIN_HOME_IDLE, screen());
    }

    @Test
    public void refusedBondLeavesTheDeviceUnpaired() {
        // With acceptsBond false, the bond request goes from BONDING back to BOND_NONE.
        standIn = StandInDevice.installUnpaired("NOW", false);
        openAvailableList(0, R.string.new_connection_instruction_android);

        row(R.id.connection_available_recycler, 0).performClick();
        // The refusal surfaces only as a toast: the connection-failed message, a newline, then
        // "Pairing failed".
        waitFor(() -> (getString(R.string.connection_failed_message) + "\nPairing failed")
                .equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(BluetoothDevice.BOND_NONE, standIn.getBluetoothDevice().getBondState());
        assertFalse(AnalyticsTracker.isAnyConnected());
        // After the failure the app stays on the found-devices list instead of moving on.
        assertEquals(Screen.CONNECTION_AVAILABLE, screen());
    }

    @Test
    public void bondedDeviceIsListedAndATapConnectsIt() {
        standIn = StandInDevice.install("ACCESS");
        start();
        // A bonded device makes the app open on the paired list, skipping the product choice.
        assertEquals(Screen.CONNECTION_PAIRED, screen());

        row(R.id.connection_paired_recycler, 0).performClick();
        waitFor(() -> !screen().isConnectionScreen());

        assertEquals(DeviceType.ACCESS, ConfigManager.getDeviceType());
    }

    @Test
    public void removeIconUnpairsTheDevice() {
        standIn = StandInDevice.install("NOW");
        start();

        // The tap goes to the remove icon inside the row; tapping the row itself would connect
        // instead.
        row(R.id.connection_paired_recycler, 0).findViewById(R.id.connection_device_remove_image).performClick();
        // Unbonding is posted to the main looper, so the test waits until the paired list has no
        // rows.
        waitFor(() -> list(R.id.connection_paired_recycler).getAdapter().getItemCount() == 0);

        assertEquals(BluetoothDevice.BOND_NONE, standIn.getBluetoothDevice().getBondState());
    }

    /**
     * With nothing paired the app starts on the product choice; a tile opens the product's
     * instruction, which leads on to the list.
     */
    private void openAvailableList(int product, int instruction) {
        start();
        assertEquals(Screen.CONNECTION_PRODUCTS, screen());
        // The product choice offers four tiles; callers pass positions within 0 to 3.
        assertEquals(4, list(R.id.connection_products_recycler).getAdapter().getItemCount());

        row(R.id.connection_products_recycler, product).findViewById(R.id.connection_product_button).performClick();
        // The instruction screen appears asynchronously, so the test waits for its next button to
        // exist.
        waitFor(() -> controller.get().findViewById(R.id.connection_instruction_next_button) != null);
        assertEquals(getString(instruction),
                ((TextView) controller.get().findViewById(R.id.connection_instruction_text)).getText().toString());
        controller.get().findViewById(R.id.connection_instruction_next_button).performClick();
        // The list may not be inflated yet, hence the null check; one row means discovery found
        // the single device.
        waitFor(() -> list(R.id.connection_available_recycler) != null
                && list(R.id.connection_available_recycler).getAdapter().getItemCount() == 1);
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The navigator reports UNDEFINED until it has chosen its first screen.
        waitFor(() -> screen() != Screen.UNDEFINED);
    }

    private Screen screen() {
        return controller.get().getNavigator().getCurrentScreen();
    }

    private String getString(int id) {
        return controller.get().getString(id);
    }

    private RecyclerView list(int id) {
        return controller.get().findViewById(id);
    }

    private View row(int listId, int position) {
        RecyclerView list = list(listId);
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind its view
        // holders; without this, findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
