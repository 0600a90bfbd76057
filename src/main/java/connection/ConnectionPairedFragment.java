/*
 * Builds the paired-device list on DeviceManager's paired list and keeps it current through
 * pairedCallback, which is registered from onStart to onStop. The adapter reports taps to onValue
 * and remove clicks to onRemoveClicked, and those hand the device to the device store or to
 * BtConnectionUtils.
 */
package connection;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

import java.util.List;

import app.bluetooth2.DeviceManager;
import app.bluetooth3.BtConnectionUtils;
import app.bluetooth3.BtStateCallback;
import app.bluetooth3.BtStateCallbackAdapter;
import app.navigation.Screen;
import app.screen.ScreenFragment;
import app.ui.connection.PairedDeviceAdapter;
import app.ui.connection.PairedDeviceListener;

/**
 * Lists the paired devices: a tap connects one, its remove icon unpairs it. The add button starts
 * the product choice, whose back leads here again.
 */
public class ConnectionPairedFragment extends ScreenFragment implements PairedDeviceListener {

    /**
     * Set in setupView and used by pairedCallback, so the callback relies on the view having been
     * set up before it fires.
     */
    private PairedDeviceAdapter adapter;

    /**
     * Both events redraw the whole list, since the adapter reads the live list and is given no
     * single changed row.
     */
    private final BtStateCallback pairedCallback = new BtStateCallbackAdapter() {
        @Override
        public void onBondStateChanged(BluetoothDevice device, int state) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onBondedDevicesChanged(List<BluetoothDevice> bondedDevices) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_connection_paired;
    }

    @Override
    protected Screen getScreen() {
        return Screen.CONNECTION_PAIRED;
    }

    @Override
    protected void setupView(View view) {
        returnToPaired = true;
        RecyclerView recyclerView = view.findViewById(R.id.connection_paired_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter shows DeviceManager's live list, which each scan refreshes
        adapter = new PairedDeviceAdapter(DeviceManager.getInstance().getPairedDevices());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // The product screen is opened with a null argument.
        view.findViewById(R.id.connection_paired_add_button)
                .setOnClickListener(v -> openScreenWithArg(Screen.CONNECTION_PRODUCTS, null));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the screen is started, and the matching unregister in
        // onStop stops the redraws once it is hidden.
        if (host != null) host.registerBtCallback(pairedCallback);
    }

    @Override
    public void onStop() {
        if (host != null) host.unregisterBtCallback(pairedCallback);
        super.onStop();
    }

    @Override
    public void onValue(BluetoothDevice device) {
        // This is the same connect call the available list makes on a tap.
        JaldeVanApplication.getDeviceStore().connect(device);
    }

    @Override
    public void onRemoveClicked(BluetoothDevice device) {
        // The list is not redrawn here, only when pairedCallback reports a change.
        BtConnectionUtils.unpairDevice(device);
    }
}
