package app.library;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jaldevan.application.R;
import com.jaldevan.application.db.BrararenHelper;
import com.jaldevan.application.tool.view.MaterialHighlightButton;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.DialogManager;
import app.device.ConfigManager;
import app.device.DeviceType;
import app.navigation.Screen;
import app.state2.ValueCallback;
import app.brararen.Brararen;
import app.brararen.TestResult;

/**
 * Shows the actual brararen and redraws whenever the brararen manager reports a new selection.
 */
public class ActualGraphFragment extends LibraryGraphBaseFragment implements ValueCallback<Brararen> {
    private AlertDialog resetDialog;
    private View resetButton;

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This registration is undone in onDestroyView, so each add here must stay paired with that removal.
        host.getBrararenController().addListener(this);
        rootView.findViewById(R.id.library_graph_button_edit).setOnClickListener(this::onEditClicked);
        inputLayout.disableInput();
        inputLayout.setTextWithNoAnimation(getString(R.string.actual));
    }

    @Override
    public void onSelected(Brararen value) {
        drawGraph(value);

        // resetButton is set only when hideActionButton took the reset branch, so it stays null
        // for SMARTO; reset is enabled only while an brararen exists.
        if (resetButton != null) {
            resetButton.setEnabled(value != null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        host.getBrararenController().removeListener(this);

        if(DialogManager.isDialogShowing(resetDialog)){
            // Cleared so the next reset tap builds a fresh dialog instead of reusing a dismissed
            // one.
            resetDialog.dismiss();
            resetDialog = null;
        }
    }

    @Override
    protected void hideActionButton(MaterialHighlightButton actionButton) {
        // SMARTO hides the action button; all other devices turn it into the reset button.
        if (ConfigManager.getDeviceType() == DeviceType.SMARTO) {
            super.hideActionButton(actionButton);
        } else {
            this.resetButton = actionButton;
            actionButton.showEnabled();
            actionButton.setText(getString(R.string.reset));
            actionButton.setOnClickListener(this::onResetClicked);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_library_graph_actual;
    }

    private void openEditor() {
        Brararen brararen = host.getBrararenController().getHeadsetBrararen();

        // With no actual brararen there is nothing to copy, so a new entry is started instead.
        if (brararen == null) {
            performAction(Screen.LIBRARY_EDITOR_NEW);
        } else {
            // The editor works on a copy of the actual brararen
            TestResult result = new TestResult();
            BrararenHelper.copyBrararenFields(brararen, result);
            host.getBrararenController().setDeviceModel(result);
            performAction(Screen.LIBRARY_EDITOR_ACTUAL_NEW);
        }
    }

    private void onResetClicked(View target) {
        showResetDialog();
    }

    private void showResetDialog() {
        // The null check keeps repeated taps from stacking dialogs; the dismiss callback clears
        // the field again.
        if (resetDialog == null) {
            resetDialog = AlertDialogBuilder.showConfirmDialog(rootView.getContext(),
                    getString(R.string.assessment_headset_brararen_reset_data_message),
                    this::onResetConfirmed,
                    this::onResetDialogDismissed);
        }
    }

    private void onResetDialogDismissed(DialogInterface target) {
        resetDialog = null;
    }

    private void onResetConfirmed(View target) {
        // host is checked because the confirmation callback can run after it is gone.
        if (host != null) {
            host.getBrararenController().resetBrararen();
        }
    }

    private void onEditClicked(View target) {
        openEditor();
    }
}
