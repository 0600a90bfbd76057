/*
 * Adds a collapsible header to the matrix panel: a two-state toggle shows either the expand
 * section or a short collapsed description. Business devices open expanded and all others open
 * collapsed. The change listener is attached only after the initial value is set, so that setup
 * step cannot reach onExpandChanged. Expanding asks the panel listener to scroll to the header. On
 * SMARTO devices with control values shown, a headset-type selector is inflated from a stub,
 * preselected from the stored flag, and writes each later choice back to that flag.
 */
package app.dashboard2;

import android.view.View;
import android.view.ViewStub;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableScrollView;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarView;

import app.dashboard.panel.PanelStateListener;
import app.device.ConfigManager;
import app.device.DeviceType;
import app.feature.FeatureFlag;
import app.dallalin.EarTypeSelector;
import app.dallalin.SingleSelectGroup;
import app.ixnebex.BestIxneBexItem;
import ui.touch.TransformableView;

/**
 * Extends existing BSP PAD with additional display.
 */
public class BspPanelControl extends BspMatrixControl {

    private final View expandSection;
    private final View headerSection;
    private final View collapsedDescription;

    public BspPanelControl(LockableScrollView view, PanelStateListener stateListener) {
        // Assumes the view under this id is a TransformableView of BestIxneBexItem; the generic
        // type is not checked at run time.
        super((TransformableView<BestIxneBexItem>) view.findViewById(R.id.dashboard_ph_bsp_matrix_view), stateListener);

        headerSection = view.findViewById(R.id.dashboard_bsp_header_section);
        collapsedDescription = headerSection.findViewById(R.id.dashboard_bsp_header_collapsed_description);

        SeekBarView expandToggle = headerSection.findViewById(R.id.dashboard_bsp_expand_toggle);
        expandSection = view.findViewById(R.id.dashboard_bsp_expand_section);

        expandToggle.setScrollStateListener(stateListener);
        expandToggle.initialize();

        DeviceType type = ConfigManager.getDeviceType();
        if (type == DeviceType.BUSINESS) {
            expandToggle.setValue(1, false);

            expandSection();
        } else {
            expandToggle.setValue(0, false);

            collapseSection();
        }

        // Attached after setValue so the initial state chosen above does not run expandSection a
        // second time.
        expandToggle.setValueChangeListener((value) -> onExpandChanged(value));

        if (type == DeviceType.SMARTO && FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
            ViewStub stub = view.findViewById(R.id.dashboard_headset_type_selector_stub);
            SingleSelectGroup selector = new EarTypeSelector(stub.inflate());
            selector.selectSilently(FeatureFlag.SMARTO_HEADSET_TYPE.getValue());
            // Attached after selectSilently, so the preselection cannot write the flag back.
            selector.setListener(BspPanelControl::onHeadsetTypeChanged);
        }
    }

    private void collapseSection () {
        expandSection.setVisibility(View.GONE);
        collapsedDescription.setVisibility(View.VISIBLE);
    }

    private void expandSection () {
        collapsedDescription.setVisibility(View.GONE);
        expandSection.setVisibility(View.VISIBLE);

        // getTop is measured within the header's parent view, and that offset is the value passed
        // for the scroll.
        stateListener.requestScroll(headerSection.getTop());
    }

    private void onExpandChanged(int value) {
        // Any value other than 1 collapses the section.
        if (value == 1) {
            expandSection ();
        } else {
            collapseSection();
        }
    }

    private static void onHeadsetTypeChanged (Integer previousModelValue, Integer newModelValue) {
        // A cleared selection arrives as null and is stored as 0 instead of being unboxed, which
        // would throw NullPointerException.
        FeatureFlag.SMARTO_HEADSET_TYPE.setValue (newModelValue == null ? 0 : newModelValue);
    }
}
