/*
 * Drives the app under Robolectric for screen tests, with one StandInDevice kept in a static field
 * that every helper shares. install registers the device, and connect asks the application's
 * device store to link to it. open builds MainActivity at a chosen screen, and close disconnects
 * and releases the device. Each step idles the main looper afterwards, so work posted to the main
 * thread has run before the test checks anything. connect() with no argument needs an earlier
 * install, and close must run between tests so the next install starts from nothing.
 */
package app.navigation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.gaia.GaiaProvider;
import app.property.PropertyProvider;
import standin.device.StandInDevice;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the program for screen tests: the stand-in device connected through the device store, and
 * MainActivity opened at a screen through its screen_ordinal extra, as the program opens one.
 */
public final class MainScreens {

    /**
     * Set by install and cleared by close, so connect() and close() act on the device the last
     * install created.
     */
    private static StandInDevice device;

    private MainScreens() {
    }

    /**
     * Bonds the stand-in with Bluetooth on, as a phone has it before the app starts.
     */
    public static StandInDevice install(String type) {
        device = StandInDevice.install(type);
        // Lets anything the install queued on the main looper run before the caller opens a
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return device;
    }

    public static void connect() {
        JaldeVanApplication.getDeviceStore().connect(device.getBluetoothDevice());
        // Waiting for a module id lets callers read device properties as soon as connect()
        // returns.
        waitFor(() -> PropertyProvider.getInstance().getModuleId() != null);
    }

    public static StandInDevice connect(String type) {
        install(type);
        connect();
        return device;
    }

    public static ActivityController<MainActivity> open(Screen screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("screen_ordinal", screen.ordinal());
        // Robolectric's setup() takes the activity through create, start and resume, so its views
        // exist when this returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static void close() {
        // tearDown methods call this even when no device was installed; the null check makes that,
        // and a second close, do nothing.
        if (device != null) {
            GaiaProvider.getInstance().disconnect();
            // The looper is idled between the disconnect and device.close(), so main-thread work
            // from the disconnect runs while the device is still open.
            shadowOf(Looper.getMainLooper()).idle();
            device.close();
            device = null;
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // The limit is 30 seconds of real time, while each pass moves the looper's clock 50 ms, so
        // 100 failed passes advance it 5 seconds.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // The short real sleep gives background threads time to progress between checks.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void click(View view) {
        view.performClick();
        // Idling runs whatever the click handler posted, so callers can assert straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
