/*
 * Personal screen fragment: it graphs the selected brararen's left and right values, edits and
 * saves the user name, and routes clicks to the library, editor and graph screens or to the host's
 * assessment request. onViewCreated registers listeners on the brararen controller, GaiaProvider,
 * the dot-state manager and two PropertyProvider settings, and onDestroyView removes each of them,
 * so the two must stay paired. The assessment button's enabled state is driven by
 * onEnabledChanged, the callback of an AllDotsState built from two flags that track connection and
 * the easy-listen setting. When the arguments carry show_prompt, a personalize dialog is shown.
 */
package app.screen.personal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaldevan.application.R;
import com.jaldevan.application.graph.GraphSimpleCardView;
import com.jaldevan.application.screen.main.view.CategoryDotButton;
import com.jaldevan.application.tool.view.StyledTextInputLayout;

import app.brararen.Brararen;
import app.dialog2.AlertDialogBuilder;
import app.dialog2.DialogManager;
import app.dotstate.AllDotsState;
import app.dotstate.DotStateBase;
import app.fragment.BaseActionBarFragment;
import app.gatt.EmptyPacketListener;
import app.gaia.GaiaProvider;
import app.hearing2.Ear;
import app.navigation.Screen;
import app.device.ConfigManager;
import app.gaia.packet.GaiaPacket2;
import app.prefs.AppPreferences;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state2.BooleanCallback;
import app.state2.InputUtils;
import app.state2.NameCommitter;
import app.state2.ValueCallback;
import app.state2.ValueListener;
import callstate.AnalyticsTracker;

public class PersonalFragment extends BaseActionBarFragment implements ValueCallback<Brararen> {
    private StyledTextInputLayout brararenNameInput;
    private GraphSimpleCardView graphView;
    private CategoryDotButton assessmentButton;
    /**
     * Kept so onDestroyView can dismiss it; onDialogDismissed sets it back to null.
     */
    private AlertDialog warningDialog;
    /**
     * Flag 0 follows the connection and flag 1 the easy-listen setting; changes reach
     * onEnabledChanged.
     */
    private DotStateBase controlPanel;
    /**
     * Non-null once subscribed to the active ear, which stops observeActiveEar from adding a
     * second listener.
     */
    private ValueListener activeEarListener;

    private final EmptyPacketListener deviceCallback = new EmptyPacketListener() {
        @Override
        public void onDisconnected() {
            // Flag 0 is seeded from isScoActive in onViewCreated and then follows connect and
            // disconnect events.
            controlPanel.setFlag(0, false);
        }

        @Override
        public void onConnected() {
            controlPanel.setFlag(0, true);
        }

        @Override
        public void onPacketReceived(Message msg, GaiaPacket2 packet, int commandId) {
            // Only command 771 is handled. It re-checks the active-ear subscription, which is a
            // no-op once registered.
            if (commandId == 771) {
                observeActiveEar();
            }
        }
    };

    private final ValueListener easyListenListener = new ValueListener() {
        @Override
        public void onValueChanged(int enabled) {
            // Flag 1 is true only when the setting value is 0, matching its seed of
            // !EASY_LISTEN_NO_SCO.isEnabled().
            controlPanel.setFlag(1, enabled == 0);
        }
    };

    /**
     * Only business-mode devices show one graph side per active ear. The stored value is applied
     * at once and then kept in sync by the listener.
     */
    private void observeActiveEar() {
        if (ConfigManager.getDeviceType().supportsBusinessMode() && activeEarListener == null) {
            final DeviceSetting activeEar = DeviceSetting.ACTIVE_EAR;
            updateGraphSides(activeEar.getStoredValue());
            activeEarListener = this::updateGraphSides;
            PropertyProvider.getInstance().addListener(activeEar, activeEarListener);
        }
    }

    private final BooleanCallback dotVisibleCallback = this::onDotVisibilityChanged;

    private void setupBrararenInput() {
        // The saver is static and writes only to AppPreferences, so it holds no reference to the
        // fragment.
        final NameCommitter nameCommitter = new NameCommitter(PersonalFragment::saveBrararenName);

        brararenNameInput.setTextWithNoAnimation(AppPreferences.getInstance().getUserName());
        brararenNameInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(nameCommitter, v, actionId, event));
        brararenNameInput.setEditTextOnFocusChangeListener((view, hasFocus) -> onEditFocusChanged(nameCommitter, view, hasFocus));
    }

    /**
     * Done updates and commits the name, then hides the keyboard. Returning false leaves the event
     * unconsumed, so default handling still runs.
     */
    private boolean onEditorAction(NameCommitter nameCommitter, TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            nameCommitter.update(brararenNameInput.getText());
            nameCommitter.commit();
            InputUtils.hideKeyboardFromLayout(brararenNameInput);
        }
        return false;
    }

    private void onAssessmentButtonClick(View v) {
        // Both this button and the dialog's Start button lead to the same host request; a null
        // host is skipped.
        if (host != null) host.onDallaLinRequested();
    }

    private void onDialogPositiveClick(View v) {
        if (host != null) host.onDallaLinRequested();
    }

    private void showPersonalizeDialog() {
        // Not cancelable, so it closes only through Start, Later or dismissal, and the dismiss
        // listener clears the field.
        warningDialog = new AlertDialogBuilder(rootView.getContext())
                .setVerticalButtons(true)
                .setCancelable(false)
                .setTopImageRes(R.drawable.ic_warning_72dp)
                .setMessage(getText(R.string.personalize_your_headset_message))
                .setStartButtonText(getString(R.string.start))
                .setEndButtonText(getString(R.string.later))
                .setStartClickListener(this::onDialogPositiveClick)
                .setEndClickListener(PersonalFragment::onLaterClick)
                .setOnDismissListener(this::onDialogDismissed)
                .show();
    }

    /**
     * Ear.LEFT shows only the left graph, Ear.RIGHT only the right one, and any other Ear value
     * shows both.
     */
    private void updateGraphSides(int value) {
        Ear selectedEar = Ear.fromIndex(value);
        graphView.setLeftGraphVisible(selectedEar != Ear.RIGHT);
        graphView.setRightGraphVisible(selectedEar != Ear.LEFT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.main_personal_library_button).setOnClickListener(this::onLibraryClick);
        view.findViewById(R.id.main_personal_editor_button).setOnClickListener(this::onEditorClick);
        assessmentButton = view.findViewById(R.id.main_personal_assessment_button);
        brararenNameInput = view.findViewById(R.id.main_personal_brararen_name_text);
        // Called after the input view is found, since setup writes into it.
        setupBrararenInput();
        graphView = view.findViewById(R.id.main_personal_graph_view);
        graphView.setOnClickListener(this::onGraphClick);
        assessmentButton.setOnClickListener(this::onAssessmentButtonClick);
        host.getBrararenController().addListener(this);
        GaiaProvider.getInstance().addListener(deviceCallback);
        // Seeded from the current dot state, then kept in sync by dotVisibleCallback.
        assessmentButton.setDotVisible(host.getDotStateManager().isActive());
        host.getDotStateManager().addListener(dotVisibleCallback);
        observeActiveEar();

        controlPanel = new AllDotsState(
                new boolean[]{
                        AnalyticsTracker.isScoActive(),
                        !DeviceSetting.EASY_LISTEN_NO_SCO.isEnabled()
                },
                this::onEnabledChanged
        );

        PropertyProvider.getInstance().addListener(DeviceSetting.EASY_LISTEN_NO_SCO, easyListenListener);

        final Bundle args = getArguments();
        if (args != null && args.getBoolean("show_prompt")) {
            showPersonalizeDialog();
        }
    }

    @Override
    public void onSelected(Brararen data) {
        // A null brararen clears both sides of the graph.
        if (data == null) {
            graphView.setValues(null, null);
        } else {
            graphView.setValues(data.getLeftValues(), data.getRightValues());
        }
    }

    /**
     * Undoes each registration made in onViewCreated and dismisses the dialog if it is showing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        host.getBrararenController().removeListener(this);
        InputUtils.hideKeyboardFromContext(getContext());
        GaiaProvider.getInstance().removeListener(deviceCallback);
        host.getDotStateManager().removeListener(dotVisibleCallback);
        // Removed only if observeActiveEar subscribed, then nulled so a new view can subscribe
        // again.
        if (activeEarListener != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.ACTIVE_EAR, activeEarListener);
            activeEarListener = null;
        }
        PropertyProvider.getInstance().removeListener(DeviceSetting.EASY_LISTEN_NO_SCO, easyListenListener);
        DialogManager.dismissIfShowing(warningDialog);
    }

    /**
     * Losing focus only updates the pending text; commit is called only from the Done action.
     */
    private void onEditFocusChanged(NameCommitter nameCommitter, View view, boolean hasFocus) {
        if (!hasFocus) {
            nameCommitter.update(brararenNameInput.getText());
        }
    }

    private static void saveBrararenName(String name) {
        AppPreferences.getInstance().setUserName(name);
    }

    private void onDotVisibilityChanged(boolean shouldShowDot) {
        assessmentButton.setDotVisible(shouldShowDot);
    }

    private void onLibraryClick(View v) {
        performAction(Screen.LIBRARY);
    }

    private void onEditorClick(View v) {
        performAction(Screen.LIBRARY_EDITOR_NEW);
    }

    private void onGraphClick(View v) {
        performAction(Screen.LIBRARY_ACTUAL_GRAPH);
    }

    private void onEnabledChanged(boolean enabled) {
        assessmentButton.setEnabled(enabled);
    }

    /**
     * Static, so it only sets update-paused on the listen settings and touches no fragment state.
     */
    private static void onLaterClick(View v) {
        PropertyProvider.getInstance().getListenSettings().setUpdatePaused(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_main_personal;
    }


    /**
     * Drops the reference so onDestroyView does not dismiss a dialog that is already closed.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        warningDialog = null;
    }
}
