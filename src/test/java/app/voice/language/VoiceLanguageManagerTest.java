package app.voice.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.gaia.GaiaProvider;
import app.property.PropertyProvider;
import standin.device.StandInDevice;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The voice-prompt language of a device's first connection, as SerialNumberManager asks for it
 * once MainActivity runs: the device's list, or the list its release number implies.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceLanguageManagerTest {

    private StandInDevice device;

    @After
    public void tearDown() {
        GaiaProvider.getInstance().disconnect();
        device.close();
    }

    @Test
    public void deviceLanguagesAreOfferedAndTheChoiceIsWritten() {
        device = StandInDevice.install("SMARTO");
        Robolectric.buildActivity(MainActivity.class).setup();
        JaldeVanApplication.getDeviceStore().connect(device.getBluetoothDevice());
        waitFor(() -> PropertyProvider.getInstance().getActiveSettings() != null);
        // the device's ENFRES, then over BLE the type's languages it lacks, to download
        List<LanguageOption> options = PropertyProvider.getInstance().getActiveSettings().getOptions();
        assertEquals("en de fr ru es he ar ko ja yu zh", codes(options));
        assertNull(options.get(4).getLocaleTag());
        assertEquals("voice/upgrade_file_DE.bin", options.get(1).getLocaleTag());

        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.dialog_list_options_recycler);
        assertEquals(options.size(), list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(list.getChildAt(4).performClick());
        // Spanish is the device's third language
        waitFor(() -> device.getSetting(658)[0] == 2);
    }

    @Test
    public void rejectedQueryFallsBackToTheReleaseList() {
        device = StandInDevice.install("NOW");
        device.removeSetting(2068);
        device.setReleaseNumber(0, 0, 0x00, 0x0E);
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

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
