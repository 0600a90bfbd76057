/*
 * Control panel fragment that picks the home content control from the configured device type and
 * points the header action at the idle dashboard. ACCESS and SMARTO get a completion callback that
 * opens the tinnitus masking screen. BUSINESS and PROXY get controls without a callback.
 */
package app.screens.factory;

import android.view.View;

import com.jaldevan.application.tool.view.LockableScrollView;

import ui.home.BusinessContentControl;
import ui.home.FourPresetContentControl;
import ui.home.ProxyContentControl;
import ui.home.SixPresetContentControl;
import ui.home.SmartoContentControl;

import app.home.ControlPanel;
import app.device.ConfigManager;
import app.device.DeviceType;
import app.navigation.Screen;
import app.panel.ControlPanelFragment;

public class ProductScreenFactory extends ControlPanelFragment {

    @Override
    protected ControlPanel createControlPanel(LockableScrollView scr) {
        DeviceType type = ConfigManager.getDeviceType();
        switch (type) {
            case ACCESS:
                return new SixPresetContentControl(scr, this::onAccessCompleted);
            case BUSINESS:
                return new BusinessContentControl(scr);
            case PROXY:
                return new ProxyContentControl(scr);
            case SMARTO:
                return new SmartoContentControl(scr, this::onSmartoCompleted);
            // Any other type, NOW included, falls back to the four-preset control.
            default:
                return new FourPresetContentControl(scr);
        }
    }

    /**
     * Both completion handlers ignore the view and open the same screen.
     */
    private void onAccessCompleted(View v) {
        openScreen(Screen.TINNITUS_MASKING);
    }

    private void onSmartoCompleted(View v) {
        openScreen(Screen.TINNITUS_MASKING);
    }

    @Override
    protected void setupHeader() {
        super.setupHeader();
        header.setOnActionClickListener(this::onDashboardRequested);
    }

    private void onDashboardRequested(View view) {
        openScreen(Screen.DASHBOARD_IDLE);
    }
}
