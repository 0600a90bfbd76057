package app.gaia;

import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaldevan.application.JaldeVanApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;

import app.device.ConfigManager;
import app.device.DeviceType;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import callstate.AnalyticsTracker;
import standin.device.StandInDevice;

import java.time.Duration;

/**
 * The device link as JaldeVanApplication wires it: the connect pipeline of the device store, the
 * classic GAIA link on the stand-in's RFCOMM socket, identification and the settings of
 * PropertyProvider.
 */
@RunWith(AppTestRunner.class)
public class GaiaProviderTest {

    private StandInDevice device;

    private void connect(String type) {
        device = StandInDevice.install(type);
        // the app binds its profile proxies on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        JaldeVanApplication.getDeviceStore().connect(device.getBluetoothDevice());
        // identified once the module id (771) has followed the app version (772)
        waitFor(() -> PropertyProvider.getInstance().getModuleId() != null);
    }

    @After
    public void tearDown() {
        GaiaProvider.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        device.close();
    }

    @Test
    public void connectsOverTheSocketAndIdentifiesTheDevice() {
        connect("PROXY");

        GaiaProvider provider = GaiaProvider.getInstance();
        assertTrue(provider.isConnected());
        assertFalse(provider.isLowEnergy());
        assertEquals(device.getBluetoothDevice(), provider.getBluetoothDevice());
        assertEquals(DeviceType.PROXY, ConfigManager.getDeviceType());
        assertEquals("4.1.0", PropertyProvider.getInstance().getAppVersion().getSoftwareVersion());
    }

    @Test
    public void settingsAreReadWrittenAndReadBack() {
        connect("NOW");
        // the reads after identification fill the settings
        waitFor(() -> DeviceSetting.PERSONAL_HEARING_VOLUME.getStoredValue() == 8);
        waitFor(() -> DeviceSetting.TONE_VOLUME.getStoredValue() == 5);

        PropertyProvider.applyValue(DeviceSetting.TONE_VOLUME, 3);
        waitFor(() -> device.getSetting(2144)[0] == 3);
        PropertyProvider.getInstance().updateStateNow(DeviceSetting.TONE_VOLUME, 0);
        // replies are stamped with their request's send time, which must be later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        AnalyticsTracker.refreshToneState();
        waitFor(() -> DeviceSetting.TONE_VOLUME.getStoredValue() == 3);

        // a setting the device answers with NOT_SUPPORTED becomes unavailable
        device.removeSetting(2144);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        AnalyticsTracker.refreshToneState();
        waitFor(() -> !DeviceSetting.TONE_VOLUME.hasValue());
    }
}
