/*
 * Adds a row of sound-direction buttons to the given layout when the panel is enabled, or hides
 * the layout when it is not. SMARTO devices get a two-button layout. Other devices get a layout
 * whose buttons DirectionControlPanel locates itself. An anonymous DirectionControlPanel drives
 * the buttons. It ignores selections once the preset index differs from the one recorded at
 * construction, and it notifies the pskey parameters after each direction change. Locking disables
 * the buttons, and clear releases the controller.
 */
package app.dashboard2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.main.view.CategoryButton;

import app.dashboard.panel.LockablePanel;
import app.device.ConfigManager;
import app.device.DeviceType;
import app.property.DeviceSetting;
import app.property.PropertyProvider;

import app.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import app.home.DirectionControlPanel;

public class SoundDirectionControl extends LockablePanel {

    /**
     * Preset index recorded at construction; selectCategory compares the current index against it.
     */
    private int directionMode;
    private DirectionControlPanel controller;
    private boolean locked;

    public SoundDirectionControl(LinearLayout viewGroup) {
        // enabled is read before any field of this class is set, so its value comes from
        // superclass construction. When it is false, controller stays null, which is why setLocked
        // checks enabled and clear checks for null.
        if (enabled) {
            directionMode = DialogHelper.getSelectedPresetIndex();
            View view;
            List<CategoryButton> buttons;
            if (ConfigManager.getDeviceType() == DeviceType.SMARTO) {
                view = View.inflate(viewGroup.getContext(), R.layout.sound_direction_smarto_buttons_view, null);
                buttons = new ArrayList<>(2);
                buttons.add(view.findViewById(R.id.main_direct_omni_button));
                buttons.add(view.findViewById(R.id.main_direct_focused_button));
            } else {
                view = View.inflate(viewGroup.getContext(), R.layout.sound_direction_buttons_view, null);
                buttons = DirectionControlPanel.findCategoryButtons(view);
            }
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;

            // Index 2 makes the buttons the third child, so the layout must already hold at least
            // two children, or addView throws.
            viewGroup.addView(view, 2, params);
            controller = new DirectionControlPanel(buttons) {

                @Override
                protected void selectCategory(int category) {
                    // Selections are ignored once the mode differs from the one seen at creation.
                    if (DialogHelper.getSelectedPresetIndex() == directionMode) {
                        super.selectCategory(category);
                    }
                }

                @Override
                protected void setDirection(int index) {
                    super.setDirection(index);
                    // Runs after the base class applies the direction, so the notice follows the
                    // change.
                    PropertyProvider.getInstance().getPskeyParams().onDirectionChanged();
                }
            };
        } else {
            viewGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isEnabledByDefault() {
        // True only when a direction-control value exists, T_COIL_ENABLE_STATUS is not enabled,
        // and the device type is not BUSINESS.
        return DeviceSetting.DIRECTION_CONTROL.hasValue() && !DeviceSetting.T_COIL_ENABLE_STATUS.isEnabled() && ConfigManager.getDeviceType() != DeviceType.BUSINESS;
    }

    @Override
    public void setLocked(boolean locked) {
        // Acts only on an actual change, and only when enabled, since controller exists only in
        // that case.
        if (enabled && this.locked != locked) {
            this.locked = locked;
            controller.setButtonsEnabled(!locked);
        }
    }

    public void clear() {
        // controller is null when the panel was disabled at construction.
        if (controller != null) {
            controller.release();
        }
    }
}
