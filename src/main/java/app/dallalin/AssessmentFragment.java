/*
 * Base hearing-test screen that fetches the manager from the host when the view is created,
 * subscribes itself as a ControlListener, and on view destruction unsubscribes and dismisses both
 * ear dialogs. The ear-placement dialog is built at most once at a time: confirmEarDialog blocks a
 * second build, and the dismiss listener added in configureDialog clears it so the next call can
 * build again. Noise values and error states coming from the manager are forwarded to
 * NoiseDetailsBridge. Subclasses override onConfirmed, which the default cancel handler calls.
 */
package app.dallalin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.jaldevan.application.R;

import app.brararen.DallaLinManager;
import app.dialog2.AlertDialogBuilder;
import app.dialog2.DialogManager;
import app.fragment.BaseActionBarFragment;
import app.hearing2.ControlListener;
import app.hearing2.Ear;
import app.hearing2.DallaLinUtils;
import app.hearing2.NoiseDetailsBridge;
import app.ear.EarState;

/**
 * Base for hearing-test screens. It registers with the shared DallaLinManager while the view
 * exists and owns the ear-placement and ear-change dialogs.
 */
public abstract class AssessmentFragment extends BaseActionBarFragment implements ControlListener {
    /**
     * Assigned in onViewCreated and used again in onDestroyView to remove this listener.
     */
    protected DallaLinManager testController;
    /**
     * Non-null only while the placement dialog is showing; the dismiss listener from
     * configureDialog resets it.
     */
    protected AlertDialog confirmEarDialog;
    /**
     * Never assigned in this class; subclasses set it, and this class only checks and dismisses
     * it.
     */
    protected AlertDialog earChangeDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        testController = host.getDallaLinManager();
        testController.addListener(this);
    }

    protected void onConfirmed() {

    }

    /**
     * Does nothing while a placement dialog is already up, so the runnable and cancel listener of
     * that second call are dropped. OK runs the runnable, the end button runs cancelClick.
     */
    protected void showConfirmEarDialog(Ear ear, Runnable runnable, View.OnClickListener cancelClick) {
        Log.d(DallaLinUtils.TAG, "showConfirmEarDialog:" + ear);
        if (confirmEarDialog == null) {
            AlertDialogBuilder builder = new AlertDialogBuilder(rootView.getContext())
                    .setCancelable(false)
                    .setVerticalButtons(true)
                    .setTopImageRes(ear.getAlertIconRes())
                    .setMessage(ear.getPlacementMessage(getResources()))
                    .setStartButtonText(getString(R.string.ok))
                    .setEndButtonText(getString(R.string.cancel))
                    .setStartClickListener((view) -> runConfirmAction(runnable, view))
                    .setEndClickListener(cancelClick);
                    // Overrides must call super, or confirmEarDialog is never reset and no later
                    // placement dialog can open.
                    configureDialog(builder);
            confirmEarDialog = builder.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        testController.removeListener(this);
        DialogManager.dismissIfShowing(earChangeDialog);
        DialogManager.dismissIfShowing(confirmEarDialog);
    }

    @CallSuper
    protected void configureDialog(AlertDialogBuilder builder) {
        builder.setOnDismissListener((dialog) -> onConfirmEarDialogDismissed(dialog));
    }

    private void onConfirmEarDialogDismissed(DialogInterface dialog) {
        confirmEarDialog = null;
    }

    private static void runConfirmAction(Runnable runnable, View view) {
        runnable.run();
    }

    /**
     * Default cancel handler passed by showConfirmDialog; the clicked view is ignored.
     */
    private void onConfirmEarCancelled(View view) {
        onConfirmed();
    }

    @Override
    public void onNoiseValue(Short value) {
        NoiseDetailsBridge.setDetailsNoise(this, value);
    }

    @Override
    public void onError(EarState state) {
        NoiseDetailsBridge.onPayloadStatus(this, state);
    }

    /**
     * True while either ear dialog is on screen; the subclass Save action returns early on it.
     */
    protected boolean hasOpenDialog() {
        return DialogManager.isDialogShowing(earChangeDialog) || DialogManager.isDialogShowing(confirmEarDialog);
    }

    protected void showConfirmDialog(Ear ear, Runnable runnable) {
        showConfirmEarDialog(ear, runnable, this::onConfirmEarCancelled);
    }
}
