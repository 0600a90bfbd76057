/*
 * Control panel fragment whose home page depends on the configured device type: PROXY, PROXY_II
 * and SMARTO each get their own page.
 */
package app.screens.factory;

import com.jaldevan.application.tool.view.LockableScrollView;

import ui.home.LockedSmartoContentControl;

import app.home.ControlPanel;
import app.device.ConfigManager;
import app.device.DeviceType;
import app.panel.ControlPanelFragment;
import app.ui.home.HomeMediaPage;
import app.ui.home.SonicVibrancePage;
import app.ui.home.VoiceFirstPage;

public class ProxyScreenFactory extends ControlPanelFragment {

    @Override
    protected ControlPanel createControlPanel(LockableScrollView scr) {
        DeviceType type = ConfigManager.getDeviceType();
        switch (type) {
            case PROXY:
                return new SonicVibrancePage(scr);
            case PROXY_II:
                return new VoiceFirstPage(scr);
            case SMARTO:
                return new LockedSmartoContentControl(scr);
            // Every other type, BUSINESS and ACCESS included, gets the home media page.
            default:
                return new HomeMediaPage(scr);
        }
    }
}
