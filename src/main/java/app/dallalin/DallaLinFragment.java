/*
 * Runs the step-by-step hearing-test screen. onViewCreated binds the sliders, step strip and
 * SignalsManager, takes the current DallaLinFlow from the manager and registers as its view, then
 * either reopens the ear-change question or resumes a forced volume check. Slider moves mark the
 * step changed and publish the level through SignalsManager; Save stores the step and advances,
 * while back or a tapped step first asks whether to keep changed values. The ear-change,
 * placement, noise and save dialogs each sit in a field that is non-null while shown, which keeps
 * them from stacking. Flow callbacks such as showLevel, showChannels, onTestStart and onResult
 * push state back into the views or navigate away.
 */
package app.dallalin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.jaldevan.application.R;
import com.jaldevan.application.actionbar.JaldeVanActionBar;
import com.jaldevan.application.actionbar.view.AmbientNoiseStatusView;
import com.jaldevan.application.tool.view.MaterialHighlightButton;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarPanel;
import com.jaldevan.application.tool.view.seekbar.vertical.VerticalSeekBarControlView;

import app.feature.FeatureFlag;

import app.audio.SignalsManager;
import app.brararen.DallaLinFlow;
import app.dialog2.AlertDialogBuilder;
import app.dialog2.DialogManager;
import app.hearing.HearingLevel;
import app.hearing.DallaLinView;
import app.hearing2.AmbientNoiseLevel;
import app.hearing2.Ear;
import app.hearing2.DallaLinUtils;
import app.navigation.Screen;
import app.seekbar.dot.DotPosition;
import app.state2.DelayedRunnable;
import app.state2.ValueListener2;
import assessment.progress.FrequencyItem;
import assessment.progress.FrequencyProgressController;
import app.brararen.Brararen;
import app.brararen.TestResult;

import java.util.List;

/**
 * Hearing-test screen with a threshold slider and, under the advanced flag, a comfortable-level
 * slider, both 0..95. Slider changes are published as volume, and DallaLinFlow drives the
 * steps.
 */
public class DallaLinFragment extends AssessmentFragment implements DallaLinView, ValueListener2<Integer> {
    /**
     * Drives the frequency step strip; its item clicks come back through onValue.
     */
    private FrequencyProgressController progressAdapter;
    private VerticalSeekBarControlView thresholdSeekBar;
    private VerticalSeekBarControlView comfortableSeekBar;
    private TextView thresholdValueText;
    private TextView comfortableValueText;
    /**
     * Set to null in onDestroyView, after which the handlers that check for null do nothing.
     */
    private DallaLinFlow testPresenter;
    private AlertDialog noiseWarningDialog;
    /**
     * Taken from the manager's test runner; slider changes reach the audio side through its
     * publishVolume.
     */
    private SignalsManager volumeController;
    /**
     * Slider nudged by decreaseActiveValue and increaseActiveValue; follows whichever slider last
     * changed and goes back to the threshold slider on each new step.
     */
    private VerticalSeekBarControlView activeSeekBar;
    private AlertDialog saveValuesDialog;

    /**
     * No button of the ear-change dialog: advances the flow and discards the returned runnable, so
     * no placement dialog follows.
     */
    private void onSaveClicked(View view) {
        if (testPresenter != null) {
            testPresenter.processToNextStep();
        }
    }

    // Volume keys are swallowed while the noise warning is shown.
    private static boolean onNoiseDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            Log.d(DallaLinUtils.TAG, "alertDialog: volume key event was disabled during hearing test");
            return true;
        }
        return false;
    }

    /**
     * Stores the step and advances; if the flow returns a runnable, the placement dialog for the
     * opposite ear runs it on OK.
     */
    private void onSaveValues(View view) {
        if (hasOpenDialog()) return;

        if (testPresenter != null) {
            testPresenter.saveCurrentStep();
            Runnable runnable = testPresenter.processToNextStep();
            if (runnable != null) {
                showConfirmDialog(testPresenter.getOppositeEar(), runnable);
            }
        }
    }

    /**
     * Asks only when the flow reports changed values: Yes saves and No resets the step, and either
     * way the action runs afterwards. With no change the action runs at once. While the dialog is
     * up, further calls are ignored and their actions are dropped.
     */
    private void confirmSaveValues(Runnable action) {
        if (testPresenter.isValueChanged()) {
            if (saveValuesDialog == null) {
                AlertDialogBuilder builder = new AlertDialogBuilder(rootView.getContext());
                int message = FeatureFlag.HEARING_TEST_ADVANCED.isEnabled() ? R.string.assessment_save_step_values_dialog_message_advanced : R.string.assessment_save_step_values_dialog_message_basic;
                saveValuesDialog = builder.setMessage(getString(message))
                        .setCancelable(false)
                        .setStartButtonText(getString(R.string.yes))
                        .setStartClickListener((view) -> onSaveConfirmed(action, view))
                        .setEndButtonText(getString(R.string.no))
                        .setEndClickListener((view -> onSaveCancelled(action, view)))
                        .setOnDismissListener(dialog -> saveValuesDialog = null)
                        .show();
            }
        }else {
            if (action != null) {
                action.run();
            }
        }
    }
    /**
     * Yes starts the forced volume check, No just advances; the icon shows the opposite ear's
     * placement.
     */
    private void showEarChangeDialog(Ear current) {
        if (earChangeDialog != null) return;

        earChangeDialog = new AlertDialogBuilder(rootView.getContext())
                .setCancelable(false)
                .setVerticalButtons(true)
                .setTopImageRes(current.getOpposite().getAlertIconRes())
                .setMessage(current.getCheckAnotherEarMessage(getResources()))
                .setStartButtonText(getString(R.string.yes))
                .setEndButtonText(getString(R.string.no))
                .setStartClickListener(this::onStartVolumeCheck)
                .setEndClickListener(this::onSaveClicked)
                .setOnDismissListener(dialog -> onEarDialogDismissed(dialog))
                .show();
    }

    /**
     * Shown when ambient noise is not acceptable; Stop leaves the test through onConfirmed.
     */
    private void showNoiseWarning() {
        if (noiseWarningDialog == null) {
            noiseWarningDialog = new AlertDialogBuilder(rootView.getContext())
                    .setMessage(getString(R.string.assessment_progress_noise_too_high_warning))
                    .setStartButtonText(getString(R.string.stop))
                    .setEndButtonText(getString(R.string.continue_label))
                    .setCancelable(false)
                    .setBottomImageRes(R.drawable.ic_ambient_noise_high_72dp)
                    .setStartClickListener(this::onNoiseStopClicked)
                    .setOnDismissListener(dialog -> onNoiseDialogDismissed(dialog))
                    .show();
            // Set on the shown dialog so the volume keys cannot change the level while the warning
            // is up.
            noiseWarningDialog.setOnKeyListener((dialog, keyCode, event) -> onNoiseDialogKey(dialog, keyCode, event));
        }
    }


    /**
     * Disables a button at its end of the range: on a 0..95 slider, value 0 turns decrease off, 95
     * turns increase off, and anything between leaves both on.
     */
    private void updateSeekBarButtons(SeekBarPanel seekBar, int value) {
        boolean decreaseEnabled = value > seekBar.getMinValue();
        seekBar.setDecreaseButtonEnabled(decreaseEnabled);
        boolean increaseEnabled = value < seekBar.getMaxValue();
        seekBar.setIncreaseButtonEnabled(increaseEnabled);
    }

    /**
     * No range check here: 95 + 1 = 96 is passed on as is, and the change handlers clamp anything
     * above 95 they receive.
     */
    private void shiftSeekBarValue(SeekBarPanel seekBar, int shift) {
        int value = seekBar.getValue();
        seekBar.animateToValue(value + shift);
    }

    /**
     * Marks the manager forced, so a view rebuilt during the check restarts it in onViewCreated,
     * and puts the flow in retest mode before advancing. On OK the forced flag is cleared and then
     * the flow's runnable, held as the DelayedRunnable's data, runs; cancel goes to
     * onVolumeCheckCancelled.
     */
    private void startVolumeCheck() {
        if (testPresenter != null) {
            testController.setForced(true);
            testPresenter.onRetestChanged(true);
            Runnable runnable = testPresenter.processToNextStep();
            if (runnable != null) {
                showConfirmEarDialog(testPresenter.getOppositeEar(), new DelayedRunnable<Runnable>(runnable) {
                    @Override
                    public void run() {
                        testController.setForced(false);
                        getData().run();
                    }
                }, this::onVolumeCheckCancelled);
            }
        }
    }

    /**
     * Value changes drive the audio, while apply callbacks only update the number text.
     */
    private void setupSeekBars() {
        thresholdSeekBar.setMinValue(0);
        thresholdSeekBar.setMaxValue(95);
        thresholdSeekBar.setValueChangeListener(this::onThresholdChanged);
        thresholdSeekBar.setValueApplyListener(this::showThresholdValue);
        thresholdSeekBar.setDecreaseAction(40, this::decreaseThresholdValue);
        thresholdSeekBar.setIncreaseAction(40, this::increaseThresholdValue);
        thresholdSeekBar.setDotPositions(DotPosition.START);

        // Without the flag, the comfortable slider stays hidden and unwired, yet
        // onThresholdChanged and getComfortableLevel still read it.
        if (FeatureFlag.HEARING_TEST_ADVANCED.isEnabled()) {
            rootView.findViewById(R.id.hearing_test_progress_sliders_delimiter).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.hearing_test_comfortable_lvl_seek_bar_container).setVisibility(View.VISIBLE);

            comfortableSeekBar.setMinValue(0);
            comfortableSeekBar.setMaxValue(95);
            comfortableSeekBar.setValueChangeListener(this::onComfortableChanged);
            comfortableSeekBar.setValueApplyListener(this::showComfortableValue);
            comfortableSeekBar.setDecreaseAction(40, this::decreaseComfortableValue);
            comfortableSeekBar.setIncreaseAction(40, this::increaseComfortableValue);
            comfortableSeekBar.setDotPositions(DotPosition.START);
        }
    }

    /**
     * Cancel of the volume-check placement dialog: clears the forced flag and retest mode, then
     * advances without running the other ear's step.
     */
    private void onVolumeCheckCancelled(View view) {
        testController.setForced(false);
        if (testPresenter != null) {
            testPresenter.onRetestChanged(false);
            testPresenter.processToNextStep();
        }
    }

    /**
     * Follows the save question on back; if processToLeftEar returns a runnable, the placement
     * dialog for the opposite ear runs it on OK.
     */
    private void resumeTest() {
        Runnable runnable = testPresenter.processToLeftEar();
        if (runnable != null) {
            showConfirmDialog(testPresenter.getOppositeEar(), runnable);
        }
    }

    private void increaseComfortableValue() {
        int value = comfortableSeekBar.getValue();
        if (value < comfortableSeekBar.getMaxValue()) {
            comfortableSeekBar.animateToValue(value + 1);
        }
    }

    /**
     * Marks the step changed, clamps only the upper bound, pushes the comfortable level up to
     * match, then publishes the threshold as the volume. Example: threshold moved to 60 while
     * comfortable is 50, so comfortable becomes 60 and 60 is published.
     */
    private void onThresholdChanged(int value) {
        Log.d(DallaLinUtils.TAG, "set threshold volume = " + value);
        testPresenter.setValueChanged(true);
        if (value > 95) {
            value = 95;
            thresholdSeekBar.setValue(value, false);
        }
        // The comfortable level never stays below the threshold.
        if (value > comfortableSeekBar.getValue()) {
            comfortableSeekBar.setValue(value, true);
            updateSeekBarButtons(comfortableSeekBar, value);
        }
        updateSeekBarButtons(thresholdSeekBar, value);
        volumeController.publishVolume(value);
        activeSeekBar = thresholdSeekBar;
    }

    /**
     * Step action: one unit down, stopping at the minimum.
     */
    private void decreaseThresholdValue() {
        int value = thresholdSeekBar.getValue();
        if (value > thresholdSeekBar.getMinValue()) {
            thresholdSeekBar.animateToValue(value - 1);
        }
    }

    /**
     * Step action: one unit up, stopping at the maximum.
     */
    private void increaseThresholdValue() {
        int value = thresholdSeekBar.getValue();
        if (value < thresholdSeekBar.getMaxValue()) {
            thresholdSeekBar.animateToValue(value + 1);
        }
    }

    /**
     * Keeps comfortable within threshold..95: above 95 becomes 95, below the threshold is raised
     * to it. Example: threshold 40, comfortable dragged to 30, so the slider is set back to 40 and
     * 40 is published.
     */
    private void onComfortableChanged(int value) {
        int threshold = thresholdSeekBar.getValue();
        Log.d(DallaLinUtils.TAG, "set comfortable lvl volume = " + value + "; threshold " + threshold);
        testPresenter.setValueChanged(true);
        if (value > 95) {
            value = 95;
            comfortableSeekBar.setValue(value, false);
        } else if (value < threshold) {
            value = threshold;
            comfortableSeekBar.setValue(value, false);
        }
        updateSeekBarButtons(comfortableSeekBar, value);
        volumeController.publishVolume(value);
        activeSeekBar = comfortableSeekBar;
    }

    private void decreaseComfortableValue() {
        int value = comfortableSeekBar.getValue();
        if (value > comfortableSeekBar.getMinValue()) {
            comfortableSeekBar.animateToValue(value - 1);
        }
    }

    /**
     * Yes of the save question: keeps the step, then runs the pending action if any.
     */
    private void onSaveConfirmed(Runnable action, View view) {
        testPresenter.saveCurrentStep();
        if(action != null) {
            action.run();
        }
    }

    /**
     * No of the save question: discards the step's edits, then runs the pending action if any.
     */
    private void onSaveCancelled(Runnable action, View view) {
        testPresenter.resetCurrentStep();
        if(action != null) {
            action.run();
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super must run first: it sets testController, which the test runner and flow lookups
        // below need.
        super.onViewCreated(view, savedInstanceState);
        progressAdapter = new FrequencyProgressController(view.findViewById(R.id.assessment_progress_frequency_view));
        thresholdSeekBar = view.findViewById(R.id.hearing_test_threshold_seek_bar);
        comfortableSeekBar = view.findViewById(R.id.hearing_test_comfortable_lvl_seek_bar);
        thresholdValueText = view.findViewById(R.id.hearing_test_threshold_value_text);
        comfortableValueText = view.findViewById(R.id.hearing_test_comfortable_value_text);
        activeSeekBar = thresholdSeekBar;
        progressAdapter.setItemClickListener(this);
        volumeController = testController.getTestRunner();
        volumeController.onAttach();

        if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled()) {
            TextView volumeValueText = view.findViewById(R.id.assessment_progress_volume_value_text_view);
            volumeValueText.setVisibility(View.VISIBLE);
            volumeController.setListener(f -> showVolumeValue(volumeValueText, f));
        }

        setupSeekBars();

        // The flow is bound before the restore branches below, since both read it.
        testPresenter = testController.getCurrentTest();
        testPresenter.setListener(this);

        // The action bar icon is tinted only when a noise level is already known.
        AmbientNoiseLevel result = testController.getNoiseLevel();
        if (result != null) {
            host.getJaldeVanActionBar().getDetailsAmbientNoiseView().setColorFilter(result.getColor());
        }

        // Restores state: an open test shows the ear-change question again, and a forced check in
        // progress restarts the volume check.
        if (testController.isCurrentTestOpen()) {
            showEarChangeDialog(testPresenter.getCurrentEar());
        } else if (testController.isForced()) {
            startVolumeCheck();
        }
    }

    /**
     * Tints the action bar icon, then dismisses the warning for acceptable noise and shows it
     * otherwise, at most once at a time.
     */
    @Override
    public void onNoiseLevelChanged(AmbientNoiseLevel level) {
        host.getJaldeVanActionBar().getDetailsAmbientNoiseView().setColorFilter(level.getColor());
        if (level.isAcceptable()) {
            dismissNoiseWarning();
        } else {
            showNoiseWarning();
        }
    }

    /**
     * Stops playback and returns to the hearing-test screen; also reached from the noise warning's
     * Stop and from the default placement-cancel handler.
     */
    @Override
    protected void onConfirmed() {
        volumeController.stop();
        if (host != null) {
            host.getNavigator().navigateTo(Screen.HEARING_TEST);
        }
    }


    /**
     * The current level goes to the threshold slider and the peak level to the comfortable slider,
     * each with its end buttons refreshed.
     */
    @Override
    public void showLevel(HearingLevel result) {
        Log.d(DallaLinUtils.TAG, "onHolderValuesChange");
        int threshold = result.getCurrentLevel();
        thresholdSeekBar.setValue(threshold, true);
        updateSeekBarButtons(thresholdSeekBar, threshold);
        int comfortableLevel = result.getPeakLevel();
        comfortableSeekBar.setValue(comfortableLevel, true);
        updateSeekBarButtons(comfortableSeekBar, comfortableLevel);
        progressAdapter.reset();
    }

    /**
     * Titles the action bar with the ear and fills the step strip, sized to the host's content
     * width.
     */
    @Override
    public void showChannels(Ear currentEar, List<FrequencyItem> list) {
        Log.d(DallaLinUtils.TAG, "onEarChange " + currentEar);
        host.getJaldeVanActionBar().setTitle(currentEar.getLabel(getResources()));
        progressAdapter.setItems(list, host.getContentWidth());
    }

    /**
     * super unregisters and dismisses the ear dialogs; this adds the other dialogs, detaches from
     * the flow and stops audio.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        thresholdSeekBar.clear();
        comfortableSeekBar.clear();
        dismissNoiseWarning();
        DialogManager.dismissIfShowing(saveValuesDialog);
        progressAdapter.setItemClickListener(null);
        testPresenter.detachListener();
        testPresenter = null;
        volumeController.stop();
        volumeController.setListener(null);
    }

    /**
     * A new step resets the active slider to threshold and hands ear, step and level to the audio
     * controller.
     */
    @Override
    public void updateLevels(Ear ear, int stepIndex, int level) {
        activeSeekBar = thresholdSeekBar;
        volumeController.onFrequencyStepChanged(ear, stepIndex, level);
        Log.d(DallaLinUtils.TAG, "onFrequencyStepChange: " + ear + ", " + stepIndex);
    }

    /**
     * Back passes through only when the flow allows skipping; otherwise it is consumed, changed
     * values are offered for saving, and resumeTest runs.
     */
    @Override
    public boolean handleBack() {
        if (testPresenter.isSkippable()) {
            return super.handleBack();
        }
        else {
            confirmSaveValues(this::resumeTest);
            return true;
        }
    }

    @Override
    public void onTestStart(Ear ear) {
        Log.d(DallaLinUtils.TAG, "onInitialEarComplete:" + ear);
        showEarChangeDialog(ear);
    }

    @Override
    public void onResume() {
        super.onResume();
        volumeController.onDetach();
    }

    /**
     * Only while a host is attached: hands the results to the manager, then opens the result
     * screen.
     */
    @Override
    public void onResult(TestResult results) {
        Log.d(DallaLinUtils.TAG, "onFinish");
        if (host != null) {
            testController.handleTestFinished(results);
            host.getNavigator().navigateTo(Screen.HEARING_TEST_RESULT);
        }
    }

    /**
     * Turns the action bar button into an enabled Save wired to onSaveValues.
     */
    @Override
    protected void hideActionButton(MaterialHighlightButton actionButton) {
        actionButton.showEnabled();
        actionButton.setText(getString(R.string.save));
        actionButton.setOnClickListener(this::onSaveValues);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_assessment_progress;
    }

    @Override
    protected void configureTitle(JaldeVanActionBar actionBar) {

    }

    private void onStartVolumeCheck(View view) { startVolumeCheck(); }

    private void onEarDialogDismissed(DialogInterface dialog) { earChangeDialog = null; }

    private void onNoiseStopClicked(View view) {
        onConfirmed();
    }

    private void onNoiseDialogDismissed(DialogInterface dialog) {
        noiseWarningDialog = null;
    }

    private void dismissNoiseWarning() {
        DialogManager.dismissIfShowing(noiseWarningDialog);
    }

    @Override
    protected Screen createActionBarState() {
        return Screen.HEARING_TEST;
    }

    private void showThresholdValue(int value) {
        thresholdValueText.setText(String.valueOf(value));
    }

    private void showComfortableValue(int value) {
        comfortableValueText.setText(String.valueOf(value));
    }

    private void goToStep(Integer stepIndex) {
        testPresenter.processToStep(stepIndex);
    }

    /**
     * Debug readout, wired only when SHOW_CONTROL_VALUES is enabled.
     */
    private static void showVolumeValue(TextView volumeValue, float value) {
        volumeValue.setText("Volume value = " + value);
    }

    /**
     * Null once the host is gone.
     */
    @Override
    public Brararen getSession() {
        return host == null? null: host.getBrararenController().getHeadsetBrararen();
    }

    @Override
    public int getComfortableLevel() {
        return comfortableSeekBar.getValue();
    }

    @Override
    public void setButtonsEnabled(boolean backEnabled, boolean forwardEnabled) {
        Log.d(DallaLinUtils.TAG, "onNavigationStateUpdate: " + backEnabled + "; " + forwardEnabled);
    }

    @Override
    public void onValue(Integer stepIndex) {
        // A clicked step passes through the save question before the presenter jumps to it.
        confirmSaveValues(() -> goToStep(stepIndex));
    }

    /**
     * Publishes the position directly, without moving either slider or marking the step changed.
     */
    @Override
    public void setSliderPosition(int position) {
        volumeController.publishVolume(position);
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        // Any change dismisses the noise warning, whatever the new value.
        dismissNoiseWarning();
    }

    /**
     * The threshold slider value is reported as the volume.
     */
    @Override
    public int getVolume() {
        return thresholdSeekBar.getValue();
    }

    /**
     * Nudges whichever slider last changed; range handling is left to the change handlers.
     */
    public void decreaseActiveValue() {
        shiftSeekBarValue(activeSeekBar, -1);
    }

    public void increaseActiveValue() {
        shiftSeekBarValue(activeSeekBar, 1);
    }

    @Override
    protected void setAmbientNoiseUnavailable(AmbientNoiseStatusView ambientNoiseView) {
        // Keeps the ambient noise view marked available on this screen.
        ambientNoiseView.setAvailable(true);
    }

    @Override
    protected void hideDetailsSpace(View detailsSpace) {
        // Keeps the details space visible on this screen.
        detailsSpace.setVisibility(View.VISIBLE);
    }
}
