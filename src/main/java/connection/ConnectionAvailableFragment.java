package connection;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.screen.connection.radar.ConnectionRadarView;

import java.util.List;

import app.bluetooth2.DeviceManager;
import app.bluetooth3.BtStateCallback;
import app.bluetooth3.BtStateCallbackAdapter;
import app.connection2.DeviceListAdapter;
import app.navigation.Screen;
import app.screen.ScreenFragment;
import app.search.SearchCapableFragment;

/**
 * Lists the devices found by the scan that are not paired yet. A tap pairs and connects the
 * device; the scan, and the radar that shows it, run while this screen is started. A disconnect,
 * such as that of the device connected before, leaves this screen in place.
 */
public class ConnectionAvailableFragment extends ScreenFragment implements SearchCapableFragment {

    private DeviceListAdapter adapter;
    private ConnectionRadarView radar;

    private final BtStateCallback searchCallback = new BtStateCallbackAdapter() {
        // The scan keeps repeating while this list is shown
        @Override
        public boolean canConnect() {
            return true;
        }

        @Override
        public void onBondStateChanged(BluetoothDevice device, int state) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onConnectedDevicesChanged(List<BluetoothDevice> connectedDevices) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_connection_available;
    }

    @Override
    protected Screen getScreen() {
        return Screen.CONNECTION_AVAILABLE;
    }

    @Override
    protected Screen getBackScreen() {
        return Screen.CONNECTION_INSTRUCTION;
    }

    @Override
    protected void setupView(View view) {
        radar = view.findViewById(R.id.connection_available_radar);
        RecyclerView recyclerView = view.findViewById(R.id.connection_available_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter shows DeviceManager's live list, which the scan fills
        adapter = new DeviceListAdapter(DeviceManager.getInstance().getAvailableDevices());
        adapter.setListener(this::onDeviceSelected);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (host != null) host.registerBtCallback(searchCallback);
        radar.start();
    }

    @Override
    public void onStop() {
        if (host != null) host.unregisterBtCallback(searchCallback);
        radar.stop();
        super.onStop();
    }

    @Override
    public boolean isSearchAllowed() {
        return true;
    }

    private void onDeviceSelected(BluetoothDevice device) {
        JaldeVanApplication.getDeviceStore().connect(device);
    }
}
