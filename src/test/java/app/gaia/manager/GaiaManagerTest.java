package app.gaia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ear.EarState;
import app.gaia.device.ClassicGaiaDevice;
import app.gaia.device.GaiaEventHandler;
import app.gaia.packet.GaiaPacket2;
import app.gaia.transport.GaiaTransport;
import app.gatt.EmptyPacketListener;
import standin.device.StandInDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The classic link as GaiaProvider joins it: GaiaManager with a GaiaEventHandler, commands sent
 * through ClassicGaiaDevice, the stand-in device on the RFCOMM socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GaiaManagerTest {

    private final List<GaiaPacket2> packets = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();
    private boolean connected;
    private StandInDevice device;

    private ClassicGaiaDevice connect(String type) {
        device = StandInDevice.install(type);
        GaiaManager manager = GaiaManager.getInstance();
        manager.setEventHandler(new GaiaEventHandler(new EmptyPacketListener() {
            @Override
            public void onConnected() {
                connected = true;
            }

            @Override
            public void onPacketReceived(Message message, GaiaPacket2 packet, int id) {
                packets.add(packet);
                ids.add(id);
            }
        }));
        manager.setEnabled(true);
        manager.connect(device.getBluetoothDevice(), GaiaTransport.BT_SPP);
        waitFor(() -> connected);
        return new ClassicGaiaDevice();
    }

    @After
    public void tearDown() {
        GaiaManager.getInstance().disconnect();
        if (device != null) device.close();
    }

    @Test
    public void connectsAndIdentifiesTheDevice() {
        ClassicGaiaDevice link = connect("PROXY");
        assertTrue(link.isConnected());
        assertEquals(device.getBluetoothDevice(), link.getBluetoothDevice());

        link.sendPacket(772);
        link.sendPacket(771);
        waitFor(() -> packets.size() == 2);

        // listeners get the command id, in the order sent
        assertEquals(List.of(772, 771), ids);
        GaiaPacket2 version = packets.get(0);
        assertEquals(10, version.getVendorId());
        assertEquals(EarState.SUCCESS, version.getStatus());
        assertEquals(17, version.getPayload().length);
        assertEquals(4, version.getPayload()[7]);
        assertEquals(9, packets.get(1).getPayload().length);
    }

    @Test
    public void writtenSettingIsReadBack() {
        ClassicGaiaDevice link = connect("NOW");
        link.sendPacket(2145, (byte) 9);
        link.sendPacket(2144);
        link.sendPacket(2156);
        waitFor(() -> packets.size() == 3);

        assertEquals(EarState.SUCCESS, packets.get(0).getStatus());
        assertEquals(9, packets.get(1).getPayload()[1]);
        assertEquals(EarState.NOT_SUPPORTED, packets.get(2).getStatus());
        assertEquals(9, device.getSetting(2144)[0]);
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
