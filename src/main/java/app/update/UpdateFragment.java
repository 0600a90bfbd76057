/*
 * Screen for firmware updates that mirrors the update controller's state in three view holders: an
 * idle check view, an available or downloading view, and an install progress view. onViewCreated
 * registers this fragment as state and preparation listener, builds the holders and applies the
 * controller's current update and install state. onDestroyView removes every registration and
 * dismisses the network dialog, so registrations last only as long as the view. applyUpdateState
 * picks the visible holder and decides whether the download progress listener (DOWNLOADING only)
 * and the install observer (UPDATING only) are attached. An install starts when the user taps
 * start, or automatically when a local file becomes available other than straight after
 * preparation.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.Utils;

import app.common.OtaUpdateReporter;
import app.common.ParamsProvider;
import app.common.UpdateCallback;
import app.common.UpdatePreventReason;
import app.common.UpdateResult;
import app.common.UpdateScreen;
import app.dialog2.AlertDialogBuilder;
import app.dialog2.DialogManager;
import app.dialog2.ToastUtils;
import app.fragment.BaseActionBarFragment;
import app.protocol.UpdateController;
import app.protocol.UpdateState;
import app.state2.ValueListener;
import app.ui.update.CheckForUpdateViewHolder;
import app.ui.update.UpdateAvailableViewHolder;
import app.ui.update.UpdateInstallViewHolder;
import app.update2.UpdateHelper;
import app.update2.UpdateListener;
import app.util.DelayedTaskQueue;

import app.feature.FeatureFlag;

public class UpdateFragment extends BaseActionBarFragment implements UpdateCallback, ValueListener, UpdateScreen
{
    private static final String logTag = OtaUpdateReporter.TAG + "_SCREEN";

    private UpdateController updateManager;
    private CheckForUpdateViewHolder idleState;
    private UpdateAvailableViewHolder availableState;
    private UpdateInstallViewHolder progressState;
    /**
     * Marks that an install should start as soon as LOCAL_FILE_AVAILABLE is applied; cleared on
     * DEFAULT, when an update is prevented and once the install starts.
     */
    private boolean pendingInstall;
    /**
     * Non-null only while registered as the controller's install observer; created on UPDATING and
     * removed on DEFAULT, LOCAL_FILE_AVAILABLE and view destruction.
     */
    private UpdateListener installListener;
    /**
     * The last non-null install state seen; once it is finished, DEFAULT no longer switches back
     * to the idle view.
     */
    private app.update2.UpdateState installState;
    /**
     * Shown when a download is requested off Wi-Fi; its dismiss listener resets it to null so a
     * new one can be shown.
     */
    private androidx.appcompat.app.AlertDialog networkDialog;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_screen_update;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        updateManager = this.host.getUpdateController();
        updateManager.addStateListener(this);
        updateManager.addPreparationListener(this);

        idleState = new CheckForUpdateViewHolder(view.findViewById(R.id.update_idle_state_view));
        idleState.bind(params -> handleUpdateRequest(params));

        availableState = new UpdateAvailableViewHolder(view.findViewById(R.id.update_available_state_view));
        availableState.setDownloadClickListener(button -> requestDownload(button));
        availableState.setStartClickListener(button -> installUpdate(button));

        progressState = new UpdateInstallViewHolder(view.findViewById(R.id.update_progress_state_view));

        // Applies the controller's state as of view creation; the listeners added above report
        // later changes.
        applyUpdateState(updateManager.getUpdateState());

        // A null install status is ignored by applyInstallState.
        applyInstallState(updateManager.getInstallStatus());
    }

    @Override
    public void onValueChanged(int progress)
    {
        Log.d(logTag, "onUpdate (download progress): " + progress);
        availableState.setDownloadProgress(progress);
    }

    @Override
    public void onStateChanged(UpdateState previous, UpdateState current)
    {
        Log.d(logTag, "Update screen onUpdateStateChange: " + current);

        // A file that becomes available other than after preparation is installed right away
        boolean prepUpdateFinished = current == UpdateState.LOCAL_FILE_AVAILABLE && previous != UpdateState.PREPARING;
        // For example, DOWNLOADING to LOCAL_FILE_AVAILABLE sets pendingInstall, but PREPARING to
        // LOCAL_FILE_AVAILABLE does not.
        if(prepUpdateFinished)
        {
            pendingInstall = true;
        }
        applyUpdateState(current);
    }

    @Override
    public void onPrevented(UpdatePreventReason reason)
    {
        // A prevented update cancels any automatic install still waiting for the local file.
        pendingInstall = false;

        // Disconnect-risk reasons end quietly, with no message dialog.
        if(reason.isDisconnectRisk())
        {
            return;
        }
        if (host != null)
        {
            Context context = getContext();
            // getContext is null once the fragment is detached; no dialog is shown then.
            if (context != null)
                host.getDialogManager().showMessageDialog(context, reason.getMessage(context.getResources()), reason.getIconResId());
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        updateManager.removeStateListener(this);
        updateManager.removePreparationListener(this);
        unregisterInstallListener();
        // Passing null detaches this fragment as download progress listener.
        updateManager.setProgressListener(null);
        DialogManager.dismissIfShowing(networkDialog);
    }

    private void handleUpdateRequest(ParamsProvider params)
    {
        updateManager.checkUpdateInstantly(params);
    }

    private void applyUpdateState(UpdateState state)
    {
        Log.d(logTag, "fragment: applyUpdateState: " + state);
        switch (state)
        {
            case DEFAULT:
            {
                pendingInstall = false;
                unregisterInstallListener();
                updateManager.setProgressListener(null);

                // After a finished install the progress view stays visible on DEFAULT, so the
                // final step remains on screen.
                if (installState == null || !installState.isFinished())
                {
                    idleState.setVisible(true);
                    availableState.setVisible(false);
                    progressState.setVisible(false);
                }
                break;
            }
            case AVAILABLE_TO_DOWNLOAD:
            {
                idleState.setVisible(false);
                availableState.setVisible(true);
                progressState.setVisible(false);
                availableState.setState(state);
                availableState.setNotes(updateManager.getUpdateNotes());

                updateManager.setProgressListener(null);
                break;
            }
            case DOWNLOADING:
            {
                idleState.setVisible(false);
                availableState.setVisible(true);
                progressState.setVisible(false);
                availableState.setState(state);
                availableState.setNotes(updateManager.getUpdateNotes());

                // Only DOWNLOADING attaches this fragment for progress; every other state passes
                // null.
                updateManager.setProgressListener(this);
                break;
            }
            case LOCAL_FILE_AVAILABLE:
            {
                idleState.setVisible(false);
                availableState.setVisible(true);
                progressState.setVisible(false);
                availableState.setState(state);
                availableState.setNotes(updateManager.getUpdateNotes());

                updateManager.setProgressListener(null);
                unregisterInstallListener();

                // Cleared before starting so that a repeated LOCAL_FILE_AVAILABLE does not start a
                // second install.
                if(pendingInstall)
                {
                    pendingInstall = false;
                    startInstall();
                }
                break;
            }
            case PREPARING:
            {
                idleState.setVisible(false);
                availableState.setVisible(false);
                progressState.setVisible(true);

                updateManager.setProgressListener(null);
                break;
            }
            case UPDATING:
            {
                idleState.setVisible(false);
                availableState.setVisible(false);
                progressState.setVisible(true);

                // Adds at most one observer, because registerInstallListener does nothing once a
                // listener exists.
                registerInstallListener();

                updateManager.setProgressListener(null);
                break;
            }
        }
    }

    private void applyInstallState(app.update2.UpdateState state)
    {
        Log.d(logTag, "fragment: applyInstallState: " + state);
        // Null leaves installState and the progress step unchanged.
        if (state == null) return;
        installState = state;
        progressState.setStep(state);
    }

    private void performUpdateDownload(View button)
    {
        updateManager.downloadUpdateFile();
    }

    private void onDialogDismissed(DialogInterface dialog)
    {
        networkDialog = null;
    }

    private void installUpdate(View button)
    {
        startInstall();
    }

    private void registerInstallListener()
    {
        if (installListener == null)
        {
            installListener = new UpdateListener()
            {
                @Override
                public void onError(int code, String text)
                {
                    // An error is shown as the FAIL step with the code and text as details, for
                    // example code 3 and text "timeout" give "(3) timeout".
                    applyInstallState(app.update2.UpdateState.FAIL);
                    progressState.setDetails("(" + code + ") " + text);
                }

                @Override
                public void onStateChanged(app.update2.UpdateState state)
                {
                    Log.d(logTag, "onInstallStateUpdate: " + state);
                    applyInstallState(state);
                }

                @Override
                public DelayedTaskQueue.TaskHandle getSession()
                {
                    return UpdateHelper.getSession(this);
                }

                @Override
                public void onProgress(float progress)
                {
                    progressState.setProgress(progress);
                }
            };
            updateManager.addInstallObserver(installListener);
        }
    }

    @Override
    public void onFlashFormatRequest()
    {
        // Preparation requests replace the progress title with a matching prompt.
        progressState.setTitle(getString(R.string.flash_format_request));
    }

    @Override
    public void onUpdateAllowed()
    {
    }

    @Override
    public void onBatteryLevelRequest()
    {
        progressState.setTitle(getString(R.string.battery_lvl_request));
    }

    @Override
    public void onUpdateStarted()
    {
    }

    @Override
    public void onResultReceived(UpdateResult result)
    {
    }

    @Override
    public void onBeforeUpdateStart()
    {
    }

    private void unregisterInstallListener()
    {
        if (installListener != null)
        {
            updateManager.removeInstallObserver(installListener);
            installListener = null;
        }
    }

    private void requestDownload(View button)
    {
        // Downloads at once on Wi-Fi or when the any-network flag is on; otherwise, unless the
        // network dialog is already open, it shows an error toast when offline, or asks the user
        // to confirm downloading on the current network.
        if (FeatureFlag.UPDATE_DOWNLOAD_ANY_NETWORK.isEnabled() || Utils.isOnWifi())
        {
            updateManager.downloadUpdateFile();
        }
        else if (!DialogManager.isDialogShowing(networkDialog))
        {
            if (!Utils.isConnected())
            {
                ToastUtils.showUpdateCheckError();
            }
            else
            {
                // Yes starts the download through performUpdateDownload; dismissal clears
                // networkDialog so a later request can open a new one.
                networkDialog = new AlertDialogBuilder(rootView.getContext())
                        .setMessage(getString(R.string.update_inappropriate_network_alert_message))
                        .setStartButtonText(getString(R.string.yes)).setEndButtonText(getString(R.string.no))
                        .setStartClickListener(this::performUpdateDownload)
                        .setOnDismissListener(this::onDialogDismissed)
                        .show();
            }
        }
    }

    private void startInstall()
    {
        // Requests the firmware update with the timeouts the reporter builds for local files.
        updateManager.requestFirmwareUpdate(OtaUpdateReporter.createLocalFileTimeouts());
    }

    @Override
    public boolean handleBack()
    {
        // Back is consumed while the controller reports an install in progress; otherwise the
        // usual parent navigation applies.
        return updateManager.isInstalling() || super.handleBack();
    }
}
