/*
 * Shows the hearing-test start screen. Its start, new-test and resume buttons are enabled only
 * when the ambient noise level is acceptable, no dialog is open and, on SMARTO devices, a headset
 * type is chosen. onViewCreated binds the views, starts DallaLin through the test controller and
 * shows the first noise level; later levels arrive through onNoiseLevelChanged and pass through
 * showResult. Starting a test either asks for an ear in a dialog on business-mode devices or
 * selects both ears, then opens the progress screen. Dialog dismissals and headset changes call
 * refreshResultState to recompute the buttons.
 */
package app.dallalin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.actionbar.view.AmbientNoiseStatusView;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.tool.view.LockableLinearLayout;

import app.device.ConfigManager;
import app.device.DeviceType;
import app.dialog2.AlertDialogBuilder;
import app.hearing2.AmbientNoiseLevel;
import app.hearing2.Ear;
import app.navigation.Screen;
import app.feature.FeatureFlag;

public class HearingAssessmentFragment extends AssessmentFragment {

    /**
     * Set only on SMARTO devices and null otherwise; code that reads it either checks for null or
     * runs only after it is set.
     */
    private LockableEarTypeSelector headphoneSection;

    private NoiseLevelViewHolder noiseLevelViewHolder;

    private TextView simpleButton;

    private TextView newTestButton;

    private TextView resumeButton;

    /**
     * Decides the three buttons' enabled states from the noise result, any open dialog and the
     * headset choice; hidden buttons get a state too. Example: a type is chosen, a saved type that
     * differs exists, the noise is acceptable and no dialog is open; start and new test are
     * enabled, but resume stays disabled.
     */
    private void updateButtonStates(boolean noiseLevelOk) {
        if (this.headphoneSection != null) {
            HeadsetType selection = this.headphoneSection.getSelectedType();
            if (selection == null) {
                // With a selector present but no type chosen, nothing can start, whatever the
                // noise level.
                setButtonsEnabled(false);
            } else {
                HeadsetType preSavedType = this.testController.getCurrentBrararenSettings();
                if (preSavedType == null) {
                    setButtonsEnabled(noiseLevelOk && !this.hasOpenDialog());
                } else {
                    final boolean newTestEnabled = noiseLevelOk && !this.hasOpenDialog();
                    this.simpleButton.setEnabled(newTestEnabled);
                    this.newTestButton.setEnabled(newTestEnabled);

                    // a saved test can only be resumed with the headset type it was started with
                    this.resumeButton.setEnabled(newTestEnabled && preSavedType == selection);
                }
            }
        } else {
            setButtonsEnabled(noiseLevelOk && !this.hasOpenDialog());
        }
    }

    private void bindCallbacks() {
        this.headphoneSection.setListener(this::onHeadsetTypeChanged);
    }

    private void bindStartButtons() {
        final View notFinished = rootView.findViewById(R.id.hearing_test_unfinished_button_container);
        this.simpleButton = rootView.findViewById(R.id.hearing_test_button_start);
        this.newTestButton = notFinished.findViewById(R.id.hearing_test_button_start_new);
        this.resumeButton = notFinished.findViewById(R.id.hearing_test_button_resume);

        // The unfinished-test buttons appear when there is any stored result or DallaLin is still
        // busy; otherwise only the single start button is shown.
        final boolean hasUnfinishedTest = this.testController.hasAnyResult();
        final boolean dallaLinRunning = this.host.getDallaLinManager().isBusy();
        if (hasUnfinishedTest || dallaLinRunning) {
            notFinished.setVisibility(View.VISIBLE);
            // While DallaLin is busy, resume simply reopens the progress screen of the running
            // test, without the result checks of onResumeClicked.
            if (dallaLinRunning) {
                this.resumeButton.setOnClickListener(HearingAssessmentFragment::openRunningTestProgress);
            } else {
                this.resumeButton.setOnClickListener(this::onResumeClicked);
            }
            this.newTestButton.setOnClickListener(this::onNewTestClicked);
        } else {
            this.simpleButton.setVisibility(View.VISIBLE);
            this.simpleButton.setOnClickListener(this::onStartClicked);
        }

    }

    private void onStartClicked(View v) {
        this.showEarDialog();
    }

    private void onNewTestClicked(View v) {
        this.onContinueClicked();
    }

    private void onResumeClicked(View v) {
        // A finished result goes straight to the result screen; otherwise a business-mode device
        // with an open current test first shows showConfirmDialog for the current ear before
        // opening progress.
        if (this.testController.hasResult()) {
            this.performAction(Screen.HEARING_TEST_RESULT);
        } else {
            if (ConfigManager.getDeviceType().supportsBusinessMode()) {
                if (!this.testController.isCurrentTestOpen()) {
                    this.openTestProgress();
                } else {
                    this.showConfirmDialog(this.testController.getCurrentTest().getCurrentEar(), () -> HearingAssessmentFragment.this.openTestProgress());
                }
            } else {
                this.openTestProgress();
            }
        }
    }

    private void onContinueClicked() {
        if ((this.host != null) && this.host.getDallaLinManager().isBusy()) {
            // a new test replaces the one still running
            this.host.getDallaLinManager().clearState();
        }
        this.showEarDialog();
    }

    private void openTestProgress() {
        this.performAction(Screen.HEARING_TEST_PROGRESS);
    }

    //region Ear choice

    private void showEarDialog() {
        if (ConfigManager.getDeviceType().supportsBusinessMode()) {
            // A dialog already held is not rebuilt, so repeated taps show only one. The field is
            // cleared on dismissal, and the buttons stay disabled meanwhile.
            if (this.earChangeDialog == null) {
                this.earChangeDialog = new AlertDialogBuilder(rootView.getContext())
                        .setCancelable(false)
                        .setVerticalButtons(true)
                        .setMessage(this.getString(R.string.indicate_ear_for_hearing_test_message))
                        .setStartButtonText(this.getString(R.string.left_ear))
                        .setEndButtonText(this.getString(R.string.right_ear))
                        .setStartClickListener(this::onLeftEarChosen)
                        .setEndClickListener(this::onRightEarChosen)
                        .setOnDismissListener(this::onEarDialogCancelled)
                        .show();

                this.updateButtonStates(false);
            }
        } else {
            // Devices without business mode skip the ear choice and test both ears.
            this.setEarSelection(Ear.BOTH);
            this.openTestProgress();
        }
    }

    private void setEarSelection(Ear ear) {
        // Without a selector, the test starts with a null headset type.
        final HeadsetType headsetType = this.headphoneSection == null ? null : this.headphoneSection.getSelectedType();
        this.testController.startTest(ear, headsetType);
    }

    private void onLeftEarChosen(View v) {
        this.setEarSelection(Ear.LEFT);
        this.openTestProgress();
    }

    private void onRightEarChosen(View v) {
        this.setEarSelection(Ear.RIGHT);
        this.openTestProgress();
    }

    private void onEarDialogCancelled(DialogInterface dialog) {
        this.earChangeDialog = null;
        this.refreshResultState();
    }

    @Override
    protected void configureDialog(AlertDialogBuilder dialogBuilder) {
        // Each dialog passed in here disables the buttons; on dismissal it clears confirmEarDialog
        // and recomputes them.
        dialogBuilder
                .setOnDismissListener(this::onEarDialogDismissed);
        this.updateButtonStates(false);
    }

    private void onEarDialogDismissed(DialogInterface dialog) {
        this.confirmEarDialog = null;
        this.refreshResultState();
    }

    //endregion

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.noiseLevelViewHolder = new NoiseLevelViewHolder(view);

        // Only SMARTO devices inflate the headset selector. It is filled with the saved type
        // before its listener is bound, so that initial value does not reach onHeadsetTypeChanged
        // through it.
        boolean supportsHeadphoneType = ConfigManager.getDeviceType() == DeviceType.SMARTO;
        if (supportsHeadphoneType) {
            ViewStub headphonesTypeSectionStub = view.findViewById(R.id.hearing_test_headphones_type_section);
            LockableLinearLayout headphonesTypeSection = (LockableLinearLayout) headphonesTypeSectionStub.inflate();
            this.headphoneSection = new LockableEarTypeSelector(headphonesTypeSection);
            this.headphoneSection.setSelectedType(this.testController.getCurrentBrararenSettings());
            this.bindCallbacks();
        }
        // The buttons are bound before any call to updateButtonStates, which dereferences them.
        this.bindStartButtons();

        // DallaLin is started before the noise level is read; with no level yet, the buttons stay
        // disabled until onNoiseLevelChanged delivers one.
        this.testController.startDallaLin();

        final AmbientNoiseLevel noiseLevel = this.testController.getNoiseLevel();
        if (noiseLevel != null) {
            this.showResult(noiseLevel);
        } else {
            this.updateButtonStates(false);
        }

        TextView descriptionView = view.findViewById(R.id.hearing_test_explanation_text);

        // The description depends on two choices: selected-ear wording for business-mode devices
        // or not, and the advanced hearing-test flag.
        if (ConfigManager.getDeviceType().supportsBusinessMode()) {
            if (FeatureFlag.HEARING_TEST_ADVANCED.isEnabled()) {
                descriptionView.setText(this.getString(R.string.hearing_assessment_description_advanced_selected_ear));
            } else {
                descriptionView.setText(this.getString(R.string.hearing_assessment_description_basic_selected_ear));
            }
        } else {
            if (FeatureFlag.HEARING_TEST_ADVANCED.isEnabled()) {
                descriptionView.setText(this.getString(R.string.hearing_assessment_description_advanced));
            } else {
                descriptionView.setText(this.getString(R.string.hearing_assessment_description_basic));
            }
        }
    }

    private void onHeadsetTypeChanged(Integer oldIndex, Integer newIndex) {
        // oldIndex is not used. Only newIndex is stored, and 0 is stored when it is null.
        FeatureFlag.SMARTO_HEADSET_TYPE.setInt((newIndex == null) ? 0 : newIndex);
        // Recomputing the buttons here lets the resume button follow the headset type just picked.
        this.refreshResultState();
    }

    private void refreshResultState() {
        final AmbientNoiseLevel ambientNoiseLevel = this.testController.getNoiseLevel();
        // A missing noise level counts as not acceptable.
        this.updateButtonStates(ambientNoiseLevel != null && ambientNoiseLevel.isAcceptable());
    }

    private void setButtonsEnabled(boolean enabled) {
        this.simpleButton.setEnabled(enabled);
        this.newTestButton.setEnabled(enabled);
        this.resumeButton.setEnabled(enabled);
    }

    private void showResult(AmbientNoiseLevel ambientLevel) {
        this.noiseLevelViewHolder.bind(ambientLevel);
        this.updateButtonStates(ambientLevel.isAcceptable());

        // The action bar's noise icon is tinted with the level's color on every update.
        this.host.getJaldeVanActionBar().getDetailsAmbientNoiseView().setColorFilter(ambientLevel.getColor());

        if (this.headphoneSection != null) {
            // The selector lock uses the same isAcceptable value that drives the buttons.
            this.headphoneSection.setUnlocked(ambientLevel.isAcceptable());
        }
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }

    @Override
    public void onNoiseLevelChanged(AmbientNoiseLevel noiseLevel) {
        this.showResult(noiseLevel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_hearing_assessment;
    }

    @Override
    protected void setAmbientNoiseUnavailable(AmbientNoiseStatusView status) {
        status.setAvailable(true);
    }

    private static void openRunningTestProgress(View v) {
        final MainActivity activity = JaldeVanApplication.getInstance().getMainActivity();
        // Without a main activity the click does nothing.
        if (activity != null) {
            activity.getNavigator().navigateTo(Screen.HEARING_TEST_PROGRESS);
        }
    }

}
