/*
 * Control panel fragment that shows the media panel when the configured device type is PROXY_II
 * and the call panel for every other type. The type is read each time a panel is created.
 */
package app.screens.factory;

import com.jaldevan.application.tool.view.LockableScrollView;

import app.home.ControlPanel;
import app.device.ConfigManager;
import app.device.DeviceType;
import app.home.panel.CallContentPanel;
import app.home.panel.MediaContentPanel;
import app.panel.ControlPanelFragment;

public class ProxyIiScreenFactory extends ControlPanelFragment {

    @Override
    protected ControlPanel createControlPanel(LockableScrollView scr) {
        DeviceType type = ConfigManager.getDeviceType();

        if (type == DeviceType.PROXY_II)
            return new MediaContentPanel(scr);
        return new CallContentPanel(scr);
    }

}
