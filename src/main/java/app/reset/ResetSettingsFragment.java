/*
 * Abstract fragment base that asks for confirmation before a reset. showResetDialog opens a
 * confirm dialog, the confirm action calls the subclass's performReset, and dismissing the dialog
 * clears the stored reference so it can be shown again.
 */
package app.reset;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jaldevan.application.R;

import app.dialog2.AlertDialogBuilder;
import app.fragment.BaseActionBarFragment;

public abstract class ResetSettingsFragment extends BaseActionBarFragment {

    private AlertDialog resetDialog;

    protected abstract void performReset();

    protected void showResetDialog() {
        // The null check stops repeated calls from stacking dialogs while one is still open.
        if (resetDialog == null) {
            resetDialog = AlertDialogBuilder.showConfirmDialog(rootView.getContext(),
                    getString(R.string.reset_settings_confirmation_message),
                    this::onResetClick,
                    this::onDialogDismissed);
        }
    }

    private void onResetClick(View view) {
        performReset();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        resetDialog = null;
    }

}
