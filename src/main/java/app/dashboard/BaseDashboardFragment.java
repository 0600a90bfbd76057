/*
 * Base for dashboard screens that edit settings with save and reset. onViewCreated reads
 * show_save, wires the reset button, joins AudioModeManager and builds the presenter through
 * createPresenter; the save button arrives separately through hideActionButton. Subclasses supply
 * the presenter, the unsaved-changes test and saveValues. While changes are unsaved, back opens a
 * non-cancelable save dialog that saves or discards and then resumes navigation. Any audio mode
 * other than IDLE sends the screen home, both on entry and on later changes.
 */
package app.dashboard;

import app.dashboard.panel.BspPanel;
import app.dashboard.panel.PanelStateListener;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.DialogManager;
import app.fragment.BaseActionBarFragment;
import app.state2.MatrixTarget;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.BubbleMessageView;
import com.jaldevan.application.tool.view.LockableScrollView;
import com.jaldevan.application.tool.view.MaterialHighlightButton;

import app.audio.AudioModeListener;
import app.audio.AudioModeManager;

import app.audio.mode.AudioMode;

public abstract class BaseDashboardFragment<T extends BspPanel> extends BaseActionBarFragment  implements AudioModeListener, PanelStateListener
{
    protected LockableScrollView scrollView;
    protected T presenter;
    protected BubbleMessageView reminderBubble;
    protected View resetButton;
    protected androidx.appcompat.app.AlertDialog resetDialog;
    protected androidx.appcompat.app.AlertDialog saveDialog;
    protected MaterialHighlightButton saveButton;
    /**
     * Whether the save reminder may still be shown; it starts true unless the show_save argument
     * is false, and it is cleared the first time a dirty state is reported.
     */
    protected boolean showSave;

    /**
     * Runs from a post on the bubble when the save button had no width yet; the bubble is anchored
     * at the button's centre, so a 200 px wide button gives x = 100.
     */
    private void positionReminderBubble()
    {
        float x = saveButton.getWidth() * 0.5f;
        reminderBubble.show(x);
        saveButton.startHighlight();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments and a missing key both mean true; only an explicit false suppresses
        // the reminder.
        showSave = args == null || args.getBoolean("show_save", true);

        scrollView = view.findViewById(R.id.dashboard_lockable_scroll_view);
        reminderBubble = view.findViewById(R.id.dashboard_save_reminder_bubble);

        resetButton = view.findViewById(R.id.dashboard_reset_button);
        resetButton.setOnClickListener(this::onResetClicked);

        // Registered here and removed in onDestroyView. If the audio mode is already not IDLE on entry, the
        // dashboard goes straight back home.
        AudioModeManager.getInstance().addListener(this);
        // Created after scrollView is assigned, because subclass presenters look up their views
        // through it.
        presenter = createPresenter();
        if (AudioModeManager.getInstance().getMode() != AudioMode.IDLE)
        {
            host.getNavigator().goHome();
        }
    }

    @Override
    public void setDirtyIndicator(boolean dirty)
    {
        // The reminder appears at most once per view: showSave is flipped before showing, so later
        // dirty reports do nothing, and a clean report only hides the bubble without re-arming it.
        if (dirty)
        {
            if (showSave)
            {
                showSave = false;
                showSaveReminder();
            }
        }
        else
        {
            reminderBubble.hide();
        }
    }

    protected void resetValues()
    {
        reminderBubble.hide();
        saveButton.cancelAnimation();
    }

    protected void showResetDialog()
    {
        // A non-null field means a reset dialog is already open; clearResetDialog nulls it again
        // so the next click can open a new one.
        if (resetDialog == null)
        {
            resetDialog = AlertDialogBuilder.showConfirmDialog(rootView.getContext(), getString(R.string.reset_settings_confirmation_message),
                    this::onResetConfirmed, this::clearResetDialog);
        }
    }

    public void showSaveDialog(Runnable continuation)
    {
        if (DialogManager.isDialogShowing(saveDialog))
        {
            return;
        }
        final Context context = rootView.getContext();
        // Both buttons run the continuation, which may be null, and the dismiss listener releases
        // the field for the next prompt.
        saveDialog = new AlertDialogBuilder(context)
                .setMessage(getString(R.string.dashboard_save_values_alert_message))
                .setStartButtonText(getString(R.string.save))
                .setEndButtonText(getString(R.string.cancel))
                .setCancelable(false)
                .setStartClickListener(view -> onSaveConfirmed(continuation, view))
                .setEndClickListener(view -> onDiscardConfirmed(continuation, view))
                .setOnDismissListener(this::clearSaveDialog)
                .show();
    }

    /**
     * Undoes what onViewCreated registered and dismisses any open dialogs. This needs saveButton to have been
     * assigned by hideActionButton.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        AudioModeManager.getInstance().removeListener(this);
        saveButton.cancelAnimation();
        DialogManager.dismissIfShowing(resetDialog);
        DialogManager.dismissIfShowing(saveDialog);
        presenter.clear();
    }

    protected abstract T createPresenter();

    protected abstract boolean hasUnsavedChanges();

    @Override
    public boolean handleBack()
    {
        // Returning true consumes the back press; navigation resumes only from the dialog through
        // continueNavigation.
        if (hasUnsavedChanges())
        {
            showSaveDialog(this::continueNavigation);
            return true;
        }
        return super.handleBack();
    }

    @Override
    protected void hideActionButton(MaterialHighlightButton button)
    {
        // Stores the button that the reminder highlight, setApplyPending and onDestroyView use;
        // styleSaveButton is the hook subclasses use to change its look.
        button.showEnabled();
        styleSaveButton(button);
        button.setOnClickListener(this::onSaveClicked);
        saveButton = button;
    }

    private void continueNavigation()
    {
        // Calls the parent directly so the unsaved-changes check is skipped; going through this
        // class's handleBack would test for unsaved changes again.
        super.handleBack();
    }

    private void onSaveClicked(View view)
    {
        // A direct save passes no continuation, so saveValues implementations must accept null.
        saveValues(null);
        reminderBubble.hide();
        saveButton.cancelAnimation();
    }

    private void onResetClicked(View view)
    {
        showResetDialog();
    }

    private void onResetConfirmed(View view)
    {
        resetValues();
    }

    private void clearResetDialog(DialogInterface dialog)
    {
        resetDialog = null;
    }

    private void clearSaveDialog(DialogInterface dialog)
    {
        saveDialog = null;
    }

    private void showSaveReminder()
    {
        int buttonWidth = saveButton.getWidth();
        if (buttonWidth > 0)
        {
            float x = buttonWidth * 0.5f;
            reminderBubble.show(x);
            saveButton.startHighlight();
        }
        else
        {
            // Button not laid out yet; position the bubble once it has a width
            reminderBubble.post(this::positionReminderBubble);
        }
    }

    private void onSaveConfirmed(Runnable continuation, View view)
    {
        // The continuation runs once saveValues reports its result, whichever value it carries.
        saveValues(result -> runIfPresent(continuation, result));
    }

    private static void runIfPresent(Runnable continuation, boolean result)
    {
        if (continuation != null)
        {
            continuation.run();
        }
    }

    private static void onDiscardConfirmed(Runnable continuation, View view)
    {
        if (continuation != null)
        {
            continuation.run();
        }
    }

    protected abstract void saveValues(MatrixTarget valueProcess);

    @Override
    public void setApplyPending(boolean enabled)
    {
        saveButton.setEnabled(enabled);
    }

    @Override
    public void setAppliedState(boolean isLoading)
    {
        // Blocks touches on the host while values are being applied; the call is skipped when
        // there is no host.
        if (host != null)
        {
            host.setTouchBlocked(isLoading);
        }
    }

    protected void styleSaveButton(MaterialHighlightButton button)
    {
        button.setText(getString(R.string.save));
    }

    @Override
    public void onModeChanged(AudioMode prevMode, AudioMode mode)
    {
        // The dashboards belong to the idle mode; any other mode goes back home.
        if (mode != AudioMode.IDLE && host != null)
        {
            host.getNavigator().goHome();
        }
    }

    private void scrollToPosition(int y)
    {
        // Leaves the side padding above the target: with y = 500 and a 16 px padding the view
        // scrolls to 484.
        scrollView.smoothScrollTo(0, y - getResources().getDimensionPixelSize(R.dimen.side_padding));
    }

    @Override
    public void requestScroll(int y)
    {
        scrollView.post(() -> scrollToPosition(y));
    }

    @Override
    public void setScrollEnabled(boolean enabled)
    {
        scrollView.setScrollEnabled(enabled);
    }
}
