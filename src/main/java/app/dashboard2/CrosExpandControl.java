/*
 * Edits the CROS routing mode through an expand toggle and four checkboxes that form two exclusive
 * pairs: left or right ear, and CROS or BiCROS. Each of LTR, RTL, BI_LTR and BI_RTL maps to one
 * ear and one type, and any other mode collapses the section and clears all boxes. User changes
 * combine the box just touched with the current state of the other pair and write the resulting
 * mode to the CROS setting. Incoming CROS values are shown through the silent setters. When
 * disabled by default, the container is hidden and no views or listeners are set up.
 */
package app.dashboard2;

import android.view.View;
import android.widget.CompoundButton;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableLinearLayout;
import com.jaldevan.application.tool.view.SilentCheckBox;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarView;

import app.dashboard.panel.LockablePanel;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.property.StateRegistry;
import app.state.RoutingMode;
import app.state2.ExpandHost;
import app.state2.ValueListener;

/**
 * Implements a complicated control that allows setting cross connection type.
 */
public class CrosExpandControl extends LockablePanel {

    private LockableLinearLayout container;
    private SilentCheckBox leftEarCheck;
    private SilentCheckBox rightEarCheck;
    private SilentCheckBox crosCheck;
    private SilentCheckBox bicrosCheck;
    private View expandSection;
    private SeekBarView expandToggle;
    private ValueListener crosListener;

    public CrosExpandControl (LockableLinearLayout container, ExpandHost expandHost) {
        // When disabled, all view fields and crosListener stay null; setLocked checks enabled and
        // clear checks crosListener, so neither touches them.
        if (enabled) {
            this.container = container;
            View layout = container.findViewById(R.id.dashboard_delimiter);
            setView(layout);
            expandToggle = container.findViewById(R.id.dashboard_cros_expand_toggle);
            expandSection = container.findViewById(R.id.dashboard_cros_expand_section);

            expandToggle.setScrollStateListener(expandHost);
            expandToggle.initialize();

            expandToggle.setValueChangeListener((value) -> onExpandChanged (expandHost, value));

            leftEarCheck = expandSection.findViewById(R.id.left_ear_check_box);
            rightEarCheck = expandSection.findViewById(R.id.right_ear_check_box);
            crosCheck = expandSection.findViewById(R.id.cros_check_box);
            bicrosCheck = expandSection.findViewById(R.id.bicros_check_box);

            leftEarCheck.setOnCheckedChangeListener(this::onLeftEarChecked);
            rightEarCheck.setOnCheckedChangeListener(this::onRightEarChecked);
            crosCheck.setOnCheckedChangeListener(this::onCrosChecked);
            bicrosCheck.setOnCheckedChangeListener(this::onBicrosChecked);

            crosListener = this::updateMode;
            StateRegistry registry = PropertyProvider.getInstance();
            DeviceSetting cros = DeviceSetting.CROS;
            registry.addListener(cros, crosListener);
            // Applied at once, so the boxes match the stored value before any change is reported.
            updateMode(cros.getStoredValue());
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isEnabledByDefault() {
        return DeviceSetting.CROS.hasValue()
                && !DeviceSetting.T_COIL_ENABLE_STATUS.isEnabled();
    }

    @Override
    public void setLocked(boolean locked) {
        if (enabled) {
            container.setLocked(locked);
        }
    }

    private void updateMode (int modelValue) {
        final RoutingMode mode = RoutingMode.fromValue (modelValue);
        // LTR checks the right ear with CROS, RTL the left ear with CROS; the BI_ modes use the
        // same ears with BiCROS.
        switch (mode) {
            case LTR:
                expandToggle.setValue (1, false);
                expandSection.setVisibility (View.VISIBLE);
                leftEarCheck.setCheckedSilently(false);
                rightEarCheck.setCheckedSilently(true);
                crosCheck.setCheckedSilently(true);
                bicrosCheck.setCheckedSilently(false);
                break;

            case RTL:
                expandToggle.setValue (1, false);
                expandSection.setVisibility (View.VISIBLE);
                leftEarCheck.setCheckedSilently(true);
                rightEarCheck.setCheckedSilently(false);
                crosCheck.setCheckedSilently(true);
                bicrosCheck.setCheckedSilently(false);
                break;

            case BI_LTR:
                expandToggle.setValue (1, false);
                expandSection.setVisibility (View.VISIBLE);
                leftEarCheck.setCheckedSilently(false);
                rightEarCheck.setCheckedSilently(true);
                crosCheck.setCheckedSilently(false);
                bicrosCheck.setCheckedSilently(true);
                break;

            case BI_RTL:
                expandToggle.setValue (1, false);
                expandSection.setVisibility (View.VISIBLE);
                leftEarCheck.setCheckedSilently(true);
                rightEarCheck.setCheckedSilently(false);
                crosCheck.setCheckedSilently(false);
                bicrosCheck.setCheckedSilently(true);
                break;

            // BYPASS and every other mode land here.
            default:
                expandToggle.setValue (0, false);
                expandSection.setVisibility (View.GONE);
                leftEarCheck.setCheckedSilently(false);
                rightEarCheck.setCheckedSilently(false);
                crosCheck.setCheckedSilently(false);
                bicrosCheck.setCheckedSilently(false);
        }
    }

    /**
     * Expanding writes BI_RTL as the starting mode and scrolls the container into view; collapsing
     * writes BYPASS.
     */
    private void onExpandChanged(ExpandHost expandHost, int value) {
        if (value == 1) {
            expandSection.setVisibility(View.VISIBLE);
            expandHost.requestScroll(container.getTop());

            applyRouting(RoutingMode.BI_RTL);
        } else {
            applyRouting(RoutingMode.BYPASS);
        }
    }

    private void onLeftEarChecked(CompoundButton compoundButton, boolean value) {
        if (value) {
            // The left ear keeps the current type: CROS gives RTL and BiCROS gives BI_RTL.
            RoutingMode mode = crosCheck.isChecked() ? RoutingMode.RTL : RoutingMode.BI_RTL;
            rightEarCheck.setCheckedSilently(false);

            applyRouting(mode);
        } else {
            // Uses the plain setChecked, so the right-ear handler runs and writes its mode, and
            // the ear pair never ends with both boxes clear.
            rightEarCheck.setChecked(true);
        }
    }

    private void onRightEarChecked(CompoundButton compoundButton, boolean value) {
        if (value) {
            // The right ear keeps the current type: CROS gives LTR and BiCROS gives BI_LTR.
            RoutingMode mode = crosCheck.isChecked() ? RoutingMode.LTR : RoutingMode.BI_LTR;
            leftEarCheck.setCheckedSilently(false);

            applyRouting(mode);
        } else {
            leftEarCheck.setChecked(true);
        }
    }

    private void onCrosChecked(CompoundButton compoundButton, boolean value) {
        if (value) {
            // Keeps the current ear: a checked left box gives RTL, otherwise LTR.
            RoutingMode mode = leftEarCheck.isChecked() ? RoutingMode.RTL : RoutingMode.LTR;
            bicrosCheck.setCheckedSilently(false);

            applyRouting(mode);
        } else {
            // Checks BiCROS through its own handler, which writes the BiCROS mode for the current
            // ear.
            bicrosCheck.setChecked(true);
        }
    }

    private void onBicrosChecked(CompoundButton compoundButton, boolean value) {
        if (value) {
            // Keeps the current ear: a checked left box gives BI_RTL, otherwise BI_LTR.
            RoutingMode mode = leftEarCheck.isChecked() ? RoutingMode.BI_RTL : RoutingMode.BI_LTR;
            crosCheck.setCheckedSilently(false);

            applyRouting(mode);
        } else {
            crosCheck.setChecked(true);
        }
    }

    public void clear() {
        if (crosListener != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.CROS, crosListener);
        }
    }

    private void applyRouting(RoutingMode mode) {
        // The CROS value written is the mode's code.
        PropertyProvider.applyValue(DeviceSetting.CROS, mode.getCode());
    }

}
