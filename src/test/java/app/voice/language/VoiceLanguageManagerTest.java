package app.voice.language;

import static org.junit.Assert.assertArrayEquals;
import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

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
import app.property.PropertyProvider;
import standin.device.StandInDevice;
import standin.server.StandInServer;

import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The voice-prompt language of a device's first connection, as SerialNumberManager asks for it
 * once MainActivity runs: the device's list, or the list its release number implies.
 */
@RunWith(AppTestRunner.class)
public class VoiceLanguageManagerTest {

    private StandInDevice device;

    @After
    public void tearDown() {
        GaiaProvider.getInstance().disconnect();
        device.close();
    }

    /**
     * Connects a SMARTO for the first time and returns the list of the language dialog it gets.
     */
    private RecyclerView firstConnectionDialog() {
        // an install reports its stages to the stand-in server
        System.setProperty(RestApiProvider.BASE_URL_PROPERTY, StandInServer.get().getUrl());
        device = StandInDevice.install("SMARTO");
        Robolectric.buildActivity(MainActivity.class).setup();
        JaldeVanApplication.getDeviceStore().connect(device.getBluetoothDevice());
        waitFor(() -> PropertyProvider.getInstance().getLanguageList() != null);
        RecyclerView list = ShadowDialog.getShownDialogs().stream()
                .map(dialog -> (RecyclerView) dialog.findViewById(R.id.dialog_list_options_recycler))
                .filter(Objects::nonNull).findFirst().get();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void deviceLanguagesAreOfferedAndTheChoiceIsWritten() {
        RecyclerView list = firstConnectionDialog();
        // the device's ENFRES, then over BLE the type's languages it lacks, to download
        List<LanguageOption> options = PropertyProvider.getInstance().getLanguageList().getOptions();
        assertEquals("en de fr ru es he ar ko ja yu zh", codes(options));
        assertEquals(options.size(), list.getAdapter().getItemCount());
        assertNull(options.get(4).getUpgradeFileName());
        assertTrue(list.getChildAt(4).performClick());
        // Spanish is the device's third language
        waitFor(() -> device.getSetting(658)[0] == 2);
    }

    @Test
    public void downloadableChoiceInstallsItsVoiceFile() throws Exception {
        RecyclerView list = firstConnectionDialog();
        assertTrue(list.getChildAt(1).performClick());
        waitFor(() -> device.getImage() != null);
        try (InputStream asset = JaldeVanApplication.getInstance().getAssets().open("voice/upgrade_file_DE.bin")) {
            assertArrayEquals(asset.readAllBytes(), device.getImage());
        }
    }

    @Test
    public void rejectedQueryFallsBackToTheReleaseList() {
        device = StandInDevice.install("NOW");
        device.removeSetting(2068);
        device.setReleaseNumber(0, 0, 0x00, 0x0E);
        // the app has started (its Bluetooth profiles are bound) before a device connects
        shadowOf(Looper.getMainLooper()).idle();
        JaldeVanApplication.getDeviceStore().connect(device.getBluetoothDevice());
        waitFor(() -> PropertyProvider.getInstance().getModuleId() != null);
        LanguageList[] loaded = new LanguageList[1];
        new VoiceLanguageManager().requestLanguages(list -> loaded[0] = list);
        waitFor(() -> loaded[0] != null);
        assertEquals("en fr es zh", codes(loaded[0].getOptions()));
        // English was added last, at position 3
        assertEquals(3, loaded[0].getDefaultPosition());
        assertEquals(0, loaded[0].indexOfPosition(3));
    }

    private static String codes(List<LanguageOption> options) {
        return options.stream().map(LanguageOption::getCode).collect(Collectors.joining(" "));
    }
}
