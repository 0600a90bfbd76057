/*
 * Shows a non-cancelable progress dialog for a voice language install and turns update events into
 * one percentage that never goes down. The bands are 0–11% while preparing (timed ticker), 11–70%
 * during file transfer (from the reported completion), 70% at validation, then a timed ticker
 * toward 99% during install. beginProgress registers the dialog as install observer and state
 * listener, and a result or dismiss unregisters it; results go on to one outer callback. On
 * success it closes itself after two seconds, and on failure or prevention it shows a message and
 * a button.
 */
package app.voice.language;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.CircleProgressView;

import app.feature.FeatureFlag;

import app.common.UpdateCallback;
import app.common.UpdatePreventReason;
import app.common.UpdateResult;
import app.dialog2.AlertDialogBuilder;
import app.dialog2.DialogManager;
import app.protocol.UpdateController;
import app.update2.BaseUpdater;
import app.update2.UpdateListener;
import app.update2.UpdateState;

import callstate.AnalyticsTracker;

import app.util.DelayedTaskQueue;

public class VoiceUpdateDialog implements UpdateCallback, UpdateListener, Runnable {

    /**
     * Main-looper handler, so tickers and the delayed close run on the UI thread.
     */
    private final Handler handler;
    private final TextView titleView;
    private final TextView messageView;
    private final ImageView iconView;
    private final View progressContainer;
    private final CircleProgressView progressCircle;
    private final TextView progressText;
    private final Chronometer elapsedTimer;
    private final AlertDialog dialog;
    private final UpdateController updateController;
    private final Chronometer timeoutTimer;
    /**
     * At most one ticker is pending; cancelTicker removes it before a new ticker starts or the
     * state changes.
     */
    private Runnable progressTicker;
    /**
     * Last fraction shown; updateProgress never moves below it.
     */
    private float progress;
    /**
     * Outer callback, nulled after one result or on dismiss, so it receives at most one result.
     */
    private UpdateCallback updateListener;
    private final TextView actionButton;

    public VoiceUpdateDialog(Context context, UpdateController updateController) {
        handler = new Handler(Looper.getMainLooper());
        this.updateController = updateController;
        // The constructor shows the dialog at once; there is no separate show call.
        dialog = new AlertDialogBuilder(context)
                .setLayoutRes(R.layout.alert_dialog_content_progress)
                .setMessage(context.getString(R.string.headset_update_message))
                .setCancelable(false)
                .show();
        titleView = dialog.findViewById(R.id.alert_dialog_title);
        messageView = dialog.findViewById(R.id.alert_dialog_message);
        iconView = dialog.findViewById(R.id.alert_dialog_image_top);
        progressContainer = dialog.findViewById(R.id.alert_dialog_circle_progress_container_view);
        progressCircle = progressContainer.findViewById(R.id.alert_dialog_progress_circle_view);
        progressText = dialog.findViewById(R.id.alert_dialog_progress_text);
        elapsedTimer = dialog.findViewById(R.id.alert_dialog_progress_chronometer);
        timeoutTimer = dialog.findViewById(R.id.alert_dialog_time_out_chronometer);
        actionButton = dialog.findViewById(R.id.alert_dialog_progress_button);
        showProgress();
        updateProgress(0);
        // The debug timers appear only with this feature flag.
        if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
            elapsedTimer.setVisibility(View.VISIBLE);
            elapsedTimer.start();
            timeoutTimer.setVisibility(View.VISIBLE);
        }
    }

    private void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
    }
    private void showResultIcon() {
        progressText.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
    }

    private void cancelTicker() {
        if (progressTicker != null) {
            handler.removeCallbacks(progressTicker);
            progressTicker = null;
        }
    }

    private void updateProgress(float fraction) {
        // Rejects values below the current progress or above 1, so late or out-of-order events
        // can't move the bar back. Example: at 0.7, a transfer completion of 0.5 maps to 0.405 and
        // is ignored.
        if (fraction < progress || fraction > 1) return;
        progress = fraction;
        progressCircle.setProgress(fraction);
        // The percentage is the rounded fraction, so 0.7 shows as 70.
        progressText.setText(
                String.format(
                        getResources().getString(R.string.percentage_text_pattern),
                        Math.round(fraction * 100)
                ));
    }

    private void showError(int errorCode, String message) {
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this::onRetryClick);
        titleView.setText(UpdateState.FAIL.getMessage(getResources()));
        messageView.setVisibility(View.VISIBLE);
        // Shown as "(code) message", for example "(5) " followed by the message.
        messageView.setText("(" + errorCode + ") " + message);
    }

    /**
     * Adds one percent per run and posts itself again until it has run totalTicks times, then
     * clears progressTicker.
     */
    private class ProgressTicker implements Runnable {
        private int ticks;
        private final int totalTicks;
        private final int intervalMs;

        public ProgressTicker(int totalTicks, int intervalMs) {
            this.totalTicks = totalTicks;
            this.intervalMs = intervalMs;
        }

        @Override
        public void run() {
            // The 0.99 cap means the timed phase never shows 100%; COMPLETE marks the end with an
            // icon.
            if (progress < 0.99) {
                updateProgress(progress + 0.01f);
            }
            if (++ticks < totalTicks) {
                handler.postDelayed(this, intervalMs);
            } else {
                progressTicker = null;
            }
        }
    }

    // advances the progress by one percent per tick over the given duration
    private void startTicker(float finalValue, int changeMs) {
        // Example: startTicker(0.29f, 7000) gives 29 ticks every 241 ms after integer division,
        // and startTicker(0.11f, 4000) gives 11 ticks every 363 ms.
        int totalTicks = Math.round(finalValue * 100);
        int intervalMs = changeMs / totalTicks;
        // Any earlier ticker is cancelled so two never run together.
        cancelTicker();
        progressTicker = new ProgressTicker(totalTicks, intervalMs);
        handler.postDelayed(progressTicker, intervalMs);
    }

    /**
     * This two-argument variant takes app.protocol.UpdateState and only forwards; the display
     * reacts to the single-argument app.update2 variant below.
     */
    @Override
    public void onStateChanged(app.protocol.UpdateState previousState, app.protocol.UpdateState newState) {
        if (updateListener != null) {
            updateListener.onStateChanged(previousState, newState);
        }
    }

    /**
     * The elapsed timer stops and both registrations are removed first, so a finished dialog
     * receives no further progress or state events.
     */
    @Override
    public void onResultReceived(UpdateResult result) {
        elapsedTimer.stop();
        updateController.removeInstallObserver(this);
        updateController.removeStateListener(this);
        if (result.isSuccess()) {
            // Success closes the dialog after 2 s through run(); failure leaves it open with the
            // error and a button.
            handler.postDelayed(this, 2000);
        } else {
            showError(result.getErrorCode(), result.getErrorMessage());
        }
        if (updateListener != null) {
            updateListener.onResultReceived(result);
            updateListener = null;
        }
    }

    @Override
    public void onStateChanged(UpdateState state) {
        // Every state change cancels a running ticker; only INSTALL starts a new one.
        cancelTicker();
        switch (state) {
            case FILE_TRANSFER:
                // Start of the 11–70% transfer band that onProgress fills.
                updateProgress(0.11f);
                showProgress();
                break;
            case VALIDATION:
                showProgress();
                updateProgress(0.7f);
                break;
            case INSTALL:
                showProgress();
                // 29 one-percent ticks over about 7 s carry progress from 70 toward 99.
                startTicker(0.29f, 7000);
                break;
            case COMPLETE:
                showResultIcon();
                messageView.setVisibility(View.GONE);
                titleView.setText(getResources().getString(R.string.voice_prompts_ready));
                iconView.setImageResource(R.drawable.ic_round_check_circle_outline_64dp);
                break;
            case FAIL:
                showResultIcon();
                titleView.setText(state.getMessage(getResources()));
                iconView.setImageResource(R.drawable.ic_round_fail_circle_outline_64dp);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        showError(errorCode, errorMessage);
    }

    public void showPrevention(UpdatePreventReason reason, View.OnClickListener listener) {
        showResultIcon();
        iconView.setImageResource(reason.getIconResId());
        titleView.setText(UpdateState.FAIL.getMessage(getResources()));
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(reason.getMessage(getResources()));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(listener);
    }

    @Override
    public void onProgress(float fileCompletion) {
        // Maps transfer completion 0..1 onto 0.11..0.70; half done gives 0.405.
        updateProgress(0.11f + 0.59f * fileCompletion);
    }

    /**
     * Unregisters, closes the dialog, cancels the pending close and the ticker, and drops the
     * outer callback, so no result is forwarded after dismissal.
     */
    public void dismiss() {
        updateController.removeInstallObserver(this);
        updateController.removeStateListener(this);
        DialogManager.dismissIfShowing(dialog);
        handler.removeCallbacks(this);
        elapsedTimer.stop();
        cancelTicker();
        updateListener = null;
    }

    /**
     * Attaches the dialog to the controller's events and starts the 0–11% ticker, 11 ticks 363 ms
     * apart.
     */
    public void beginProgress(UpdateCallback updateListener) {
        setTitleText(getResources().getString(R.string.voice_prompts_loading));
        this.updateListener = updateListener;
        updateController.addInstallObserver(this);
        updateController.addStateListener(this);
        startTicker(0.11f, 4000);
    }

    /**
     * Closing step shared by the success timer and the error button: dismisses the dialog and
     * calls AnalyticsTracker.refreshDeviceInfo.
     */
    @Override
    public void run() {
        DialogManager.dismissIfShowing(dialog);
        AnalyticsTracker.refreshDeviceInfo();
    }

    public void setTitleText(CharSequence text) {
        // An empty or null title hides the view rather than leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        titleView.setText(text);
    }

    private Resources getResources() {
        return titleView.getResources();
    }

    /**
     * The button runs the same closing step as a successful result.
     */
    private void onRetryClick(View button) {
        run();
    }

    /**
     * A timeout handle is returned only with the debug flag on, and null otherwise.
     */
    @Override
    public DelayedTaskQueue.TaskHandle getSession() {
        if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
            return new DelayedTaskQueue.TaskHandle() {
                @Override
                public void onTimeOutStart(long millisInFuture) {
                    Log.d(BaseUpdater.TAG, "onTimeOutStart " + millisInFuture);
                    // The base is set only on API 24 and above; below that the timer starts from
                    // its current base.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        timeoutTimer.setBase(SystemClock.elapsedRealtime() + millisInFuture);
                    }
                    timeoutTimer.start();
                }

                @Override
                public void onTimeOutFinish(long millisInFuture) {
                    Log.d(BaseUpdater.TAG, "onTimeOutFinish " + millisInFuture);
                    timeoutTimer.stop();
                }
            };
        }
        return null;
    }
}
