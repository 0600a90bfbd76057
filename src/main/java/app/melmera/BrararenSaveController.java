/*
 * Saves a brararen under the text in the name input. submit builds a params object from that text,
 * an overwrite flag and the remembered nameConfirmed flag. validateAndSave either rejects an empty
 * name with a dialog or starts a CallbackAsyncTask whose SaveCallback runs saveAssessment in the
 * background and then onResult. onResult clears the task, then calls onSaveSucceeded, shows a
 * dialog chosen by status, or calls onSaveFailed. Accepting the overwrite dialog marks the same
 * params confirmed and runs validateAndSave again, and saveTask allows only one save at a time.
 */
package app.melmera;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.asynctask.CallbackAsyncTask;
import app.asynctask.TaskCallback;
import app.convert.CountAndTimestamp;
import app.dialog2.AlertDialogBuilder;
import app.state2.InputUtils;

import com.jaldevan.application.R;
import com.jaldevan.application.db.BrararenHelper;
import com.jaldevan.application.tool.view.StyledTextInputLayout;
import com.jaldevan.application.tool.view.gesturedetect.HideKeyboardScrollView;

import app.brararen.Brararen;

/**
 * Saves an brararen under a typed name: validates it, saves off the main thread, and asks before
 * overwriting a custom one. Subclasses provide views, context and library saving.
 */
public abstract class BrararenSaveController {
    /**
     * Becomes true once the user accepts an overwrite, and is copied into every later submit until
     * resetConfirmed clears it.
     */
    private boolean nameConfirmed;
    private SaveCallback pendingCallback;
    /**
     * Non-null while a save runs; validateAndSave ignores calls until onResult or cancelSave sets
     * it back to null.
     */
    private CallbackAsyncTask<BrararenParams, BrararenSaveResult> saveTask;

    /**
     * Scrolls to the top, focuses the name field and forces the soft keyboard open. If the view's
     * context gives no InputMethodManager, only the scroll and focus happen.
     */
    private void focusNameInput(View v) {
        HideKeyboardScrollView scrollView = getScrollView();
        scrollView.fullScroll(View.FOCUS_UP);
        getNameInput().requestFocus();
        final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(getNameInput().getEditText(), InputMethodManager.SHOW_FORCED);
        }
    }

    protected abstract boolean isNewAssessment();

    protected abstract void saveToLibrary(Brararen brararen, Long savingBrararenId);

    public void onSave() {
        InputUtils.hideKeyboardFromContext(getContext());
        // An already saved brararen is resaved directly with overwrite enabled. A new one goes to
        // the library flow with no existing id.
        final boolean brararenIsSavedAndEditing = !isNewAssessment();
        if (brararenIsSavedAndEditing) {
            submit(true);
        } else {
            final Brararen brararen = getBrararen();
            saveToLibrary(brararen, null);
        }
    }

    public void cancelSave() {
        // Clearing the field lets a later validateAndSave start a new task.
        if (saveTask != null) {
            saveTask.cancelTask();
            saveTask = null;
        }
    }

    /**
     * Runs in the background. A null return (no brararen) reaches onResult as a failure.
     */
    protected BrararenSaveResult saveAssessment(BrararenParams params) {
        Brararen brararen = getBrararen();
        if (brararen != null) {
            // Only the name and the confirmed flag reach the helper; its count and timestamp
            // become the status and id of the result.
            CountAndTimestamp result = BrararenHelper.saveBrararen(params.getName(), brararen, params.isConfirmed());
            return new BrararenSaveResult(brararen, result);
        }
        return null;
    }

    public void validateAndSave(BrararenParams params) {
        // A call made while a save is running returns with no dialog and no effect.
        if (saveTask == null) {
            Context context = getContext();

            //input validation
            InputUtils.hideKeyboardFromContext(getContext());
            // TextUtils.isEmpty counts both null and "" as empty; a name made only of spaces
            // passes.
            if (TextUtils.isEmpty(params.getName())) {
                //field is empty
                new AlertDialogBuilder(context)
                        .setMessage(context.getString(R.string.brararen_empty_name_message))
                        .setStartButtonText(context.getString(R.string.ok))
                        .setStartClickListener(v -> focusNameInput(v))
                        .show();
            } else {
                // The callback keeps this params object, so a later overwrite confirmation reuses
                // and resubmits the same one.
                pendingCallback = new SaveCallback(params);
                saveTask = new CallbackAsyncTask<>(pendingCallback).executeAsync();
            }
        }
    }

    protected abstract void onSaveSucceeded(BrararenParams params, BrararenSaveResult result);

    protected abstract void onSaveFailed();

    public void submit(boolean enableOverwrite) {
        // The name is read from the input on each call, while the confirmed flag comes from
        // nameConfirmed.
        validateAndSave(new BrararenParams(getNameInput().getText(), enableOverwrite, nameConfirmed));
    }

    public void resetConfirmed() {
        nameConfirmed = false;
    }

    protected abstract Context getContext();

    protected abstract StyledTextInputLayout getNameInput();

    protected abstract Brararen getBrararen();

    protected abstract HideKeyboardScrollView getScrollView();

    protected class SaveCallback implements TaskCallback<BrararenParams, BrararenSaveResult> {
        private final BrararenParams params;

        SaveCallback(BrararenParams params) {
            this.params = params;
        }

        @Override
        public BrararenParams getParams() {
            return params;
        }

        @Override
        public BrararenSaveResult runInBackground(BrararenParams params) {
            return saveAssessment(params);
        }

        /**
         * Marks both the request and the controller as confirmed before resubmitting, so later
         * submits also skip the question.
         */
        private void onOverwriteConfirmed(View v) {
            params.setConfirmed(true);
            nameConfirmed = true;
            validateAndSave(params);
        }

        @Override
        public void onResult(BrararenSaveResult result) {
            Log.d("Brararen", "assessment save in library result = " + result);
            // Cleared before branching; otherwise the validateAndSave call from the overwrite
            // dialog would be ignored.
            saveTask = null;
            pendingCallback = null;
            if (result != null) {
                // status 0: saved
                if (result.getStatus() == 0) {
                    onSaveSucceeded(params, result);
                } else {
                    Context context = getContext();
                    // status 1: a custom brararen with this name exists and may be overwritten
                    if (result.getStatus() == 1) {
                        new AlertDialogBuilder(context)
                                .setMessage(context.getString(R.string.brararen_duplicate_name_custom_message))
                                .setStartButtonText(context.getString(R.string.ok))
                                .setEndButtonText(context.getString(R.string.cancel))
                                .setStartClickListener(v -> onOverwriteConfirmed(v))
                                .show();
                    } else {
                        // Any other status, such as 2, gets the predefined-name message with only
                        // OK, so no retry follows.
                        new AlertDialogBuilder(context)
                                .setMessage(context.getString(R.string.brararen_duplicate_name_predefined_message))
                                .setStartButtonText(context.getString(R.string.ok))
                                .show();
                    }
                }
            } else {
                // A null result means there was no brararen to save.
                onSaveFailed();
            }
        }
    }
}
