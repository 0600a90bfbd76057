/*
 * Shows the app name and version and, while a headset is connected, its version, module, serial
 * number, device name and link type. Info that is not cached yet is awaited through version and
 * device listeners, and the serial number comes back through a SerialNumberResolver callback.
 * Connection changes reported by GaiaProvider rebuild or hide the headset section. onDestroyView
 * removes the listeners and cancels a pending serial read.
 */
package app.screen.about;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;

import app.moduleinfo.DeviceInfo;
import app.moduleinfo.DeviceInfoListener;
import app.moduleinfo.ModuleInfoHolder;
import app.moduleinfo.ModuleInfoListener;

import callstate.AnalyticsTracker;
import app.device.ConfigManager;
import app.fragment.BaseActionBarFragment;
import app.gaia.GaiaProvider;
import app.gatt.EmptyPacketListener;
import app.property.PropertyProvider;
import app.serial.SerialNumberResolver;
import app.feature.FeatureFlag;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.screen.about.AboutItemView;
import com.jaldevan.application.tool.Utils;

public class AboutFragment extends BaseActionBarFragment implements DeviceInfoListener, ModuleInfoListener {

    private View headsetInfoSection;
    private View configurationSection;
    private View moduleSection;
    private View noHeadsetText;
    private AboutItemView appNameItem;
    private AboutItemView appVersionItem;
    private AboutItemView serialNumberItem;
    private AboutItemView hardwareVersionItem;
    private AboutItemView softwareVersionItem;
    private AboutItemView releaseNumberItem;
    private AboutItemView vendorIdItem;
    private AboutItemView sourceIdItem;
    private AboutItemView productIdItem;
    private AboutItemView moduleSerialNumberItem;
    private AboutItemView deviceNameItem;
    private AboutItemView headsetTypeItem;
    private AboutItemView connectTypeItem;
    private AboutItemView firmwareTypeItem;
    private SerialNumberResolver serialNumberReader;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headsetInfoSection = view.findViewById(R.id.about_headset_info_section);
        configurationSection = headsetInfoSection.findViewById(R.id.about_headset_info_configuration_section);
        moduleSection = headsetInfoSection.findViewById(R.id.about_headset_info_module_section);
        noHeadsetText = view.findViewById(R.id.about_no_connected_headset_text);
        appNameItem = view.findViewById(R.id.about_app_info_name_item);
        appVersionItem = view.findViewById(R.id.about_app_info_version_item);
        serialNumberItem = headsetInfoSection.findViewById(R.id.about_headset_info_serial_number_item);
        hardwareVersionItem = configurationSection.findViewById(R.id.about_headset_info_hardware_version_item);
        softwareVersionItem = configurationSection.findViewById(R.id.about_headset_info_software_version_item);
        releaseNumberItem = moduleSection.findViewById(R.id.about_headset_info_release_number_item);

        vendorIdItem = configurationSection.findViewById(R.id.about_headset_info_vendor_id_item);
        sourceIdItem = configurationSection.findViewById(R.id.about_headset_info_source_id_item);
        productIdItem = configurationSection.findViewById(R.id.about_headset_info_product_id_item);
        moduleSerialNumberItem = moduleSection.findViewById(R.id.about_headset_info_module_serial_number_item);

        connectTypeItem = headsetInfoSection.findViewById(R.id.about_headset_info_connect_type_item);
        headsetTypeItem = headsetInfoSection.findViewById(R.id.about_headset_type_item);
        firmwareTypeItem = headsetInfoSection.findViewById(R.id.about_headset_info_firmware_type_item);
        deviceNameItem = headsetInfoSection.findViewById(R.id.about_headset_info_device_name_item);

        // The detailed items are only switched to visible here; with the flag off they keep the
        // layout's visibility, and their values are also written only under the same flag.
        if (FeatureFlag.ABOUT_SHOW_DETAILED_INFO.isEnabled()) {
            vendorIdItem.setVisibility(View.VISIBLE);
            sourceIdItem.setVisibility(View.VISIBLE);
            productIdItem.setVisibility(View.VISIBLE);
            moduleSerialNumberItem.setVisibility(View.VISIBLE);
            connectTypeItem.setVisibility(View.VISIBLE);
            headsetTypeItem.setVisibility(View.VISIBLE);
            firmwareTypeItem.setVisibility(View.VISIBLE);
            deviceNameItem.setVisibility(View.VISIBLE);
        }

        showAppInfo();

        // The connection listener is added after this check, so from here on each connection
        // change calls refreshHeadsetInfo or showNoHeadset.
        if (AnalyticsTracker.isHeadsetConnected()) {
            refreshHeadsetInfo();
        } else {
            showNoHeadset();
        }

        GaiaProvider.getInstance().addListener(connectionListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_about;
    }

    private void showAppInfo() {
        appNameItem.setValueText(getString(R.string.wh_jaldevan));
        appVersionItem.setValueText(Utils.getVersionName());
    }

    /**
     * Runs at view creation and on each reconnect. Cached version and module info is shown at
     * once. Missing info hides that section and registers this fragment as a listener, so the
     * matching callback fills it in later.
     */
    private void refreshHeadsetInfo() {
        PropertyProvider provider = PropertyProvider.getInstance();
        DeviceInfo version = provider.getAppVersion();
        if (version == null) {
            configurationSection.setVisibility(View.GONE);
            provider.addVersionListener(this);
        } else {
            showHeadsetInfo(version);
        }

        ModuleInfoHolder module = provider.getModuleId();
        if (module == null) {
            moduleSection.setVisibility(View.GONE);
            provider.addDeviceListener(this);
        } else {
            showModuleInfo(module);
        }

        // Each call starts a new resolver and keeps it in serialNumberReader, which
        // showSerialNumber clears once an answer arrives.
        requestSerialNumber();
        BluetoothDevice device = JaldeVanApplication.getConnectionManager().getBluetoothDevice();
        // Without a Bluetooth device the name row shows a dash; the link type is BLE when
        // GaiaProvider reports low energy, else SPP.
        deviceNameItem.setValueText(device == null ? "-" : device.getName());
        connectTypeItem.setValueText(GaiaProvider.getInstance().isLowEnergy() ? "BLE" : "SPP");
    }

    /**
     * serialNumberReader is non-null only while the latest read is unanswered, so only that read
     * is cancelled here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (serialNumberReader != null) {
            serialNumberReader.cancel();
        }
        // Matches the registrations made in onViewCreated and refreshHeadsetInfo.
        GaiaProvider.getInstance().removeListener(connectionListener);
        PropertyProvider.getInstance().removeVersionListener(this);
        PropertyProvider.getInstance().removeDeviceListener(this);
    }

    private void requestSerialNumber() {
        serialNumberReader = new SerialNumberResolver(serial -> {
            showSerialNumber(serial);
        });
    }

    /**
     * Hides the whole headset section, including the module and configuration rows, and shows the
     * no-headset text instead.
     */
    private void showNoHeadset() {
        headsetInfoSection.setVisibility(View.GONE);
        noHeadsetText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onModuleInfoReceived(ModuleInfoHolder moduleInfo) {
        showModuleInfo(moduleInfo);
    }

    /**
     * Makes only the module section visible; headsetInfoSection itself becomes visible in
     * showHeadsetInfo, and showNoHeadset hides it again. The firmware type row shows the protocol
     * variant as a decimal number.
     */
    private void showModuleInfo(ModuleInfoHolder moduleInfo) {
        noHeadsetText.setVisibility(View.GONE);
        moduleSection.setVisibility(View.VISIBLE);
        releaseNumberItem.setValueText(moduleInfo.getReleaseNumber());
        if (FeatureFlag.ABOUT_SHOW_DETAILED_INFO.isEnabled()) {
            moduleSerialNumberItem.setValueText(moduleInfo.getModuleSerialNumber());
            headsetTypeItem.setValueText(ConfigManager.getDeviceType().toString());
            firmwareTypeItem.setValueText("" + (int) ConfigManager.getProtocolVariant());
        }
    }

    @Override
    public void onDeviceInfoReceived(DeviceInfo deviceInfo) {
        showHeadsetInfo(deviceInfo);
    }

    /**
     * Rows as coded: hardwareVersionItem gets the software version and softwareVersionItem the
     * bootloader version. With the flag on, the vendor, source and product rows get serial number,
     * model and hardware version.
     */
    private void showHeadsetInfo(DeviceInfo version) {
        noHeadsetText.setVisibility(View.GONE);
        headsetInfoSection.setVisibility(View.VISIBLE);
        configurationSection.setVisibility(View.VISIBLE);
        hardwareVersionItem.setValueText(version.getSoftwareVersion());
        softwareVersionItem.setValueText(version.getBootloaderVersion());
        if (FeatureFlag.ABOUT_SHOW_DETAILED_INFO.isEnabled()) {
            vendorIdItem.setValueText(version.getSerialNumber());
            sourceIdItem.setValueText(version.getModel());
            productIdItem.setValueText(version.getHardwareVersion());
        }
    }

    /**
     * A null serial leaves the row as it was; otherwise the row is shown with colons stripped from
     * the value.
     */
    private void showSerialNumber(String serialNumber) {
        serialNumberReader = null;

        if (serialNumber != null) {
            serialNumberItem.setVisibility(View.VISIBLE);
            serialNumberItem.setValueText(Utils.removeColons(serialNumber));
        }
    }

    /**
     * Created as a field initializer at construction, so it is already set when onViewCreated
     * registers it, and the same instance is removed in onDestroyView. Each connect refreshes the
     * whole headset section, and each disconnect hides it.
     */
    private final EmptyPacketListener connectionListener = new EmptyPacketListener() {

        @Override
        public void onConnected() {
            refreshHeadsetInfo();
        }

        @Override
        public void onDisconnected() {
            showNoHeadset();
        }
    };
}
