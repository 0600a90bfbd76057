/*
 * Idle-mode dashboard for personal hearing settings. onViewCreated builds one controller per
 * section, picks the balance controller by whether BALANCE_MEDIA has a value, registers property
 * listeners and lays out the profile header by device type. Listener callbacks drive navigation:
 * switching personal hearing off returns home, while t-coil and profile changes reopen this
 * dashboard screen and carry the showSave flag along. Saving hands the current noise reduction
 * value to the presenter, and reset returns the sliders to their midpoints.
 */
package app.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldevan.application.R;

import app.dashboard.panel.LockablePanel;

import app.dashboard2.BspPanelControl;
import app.dashboard2.CoilAmbientBalanceControl;
import app.dashboard2.CrosBalanceControl;
import app.dashboard2.CrosExpandControl;
import app.dashboard2.NoiseReductionControl;
import app.dashboard2.OvaControl;
import app.dashboard2.PersonalHearingControl;
import app.dashboard2.PersonalHearingVolumeControl;
import app.dashboard2.SimpleCrosBalanceControl;
import app.dashboard2.SoundDirectionControl;
import app.dashboard2.ToneValueControl;
import app.dashboard2.VolumeRangeControl;

import app.device.ConfigManager;
import app.device.DeviceType;

import app.dialog2.DialogManager;

import app.hearing3.LayoutChangeListener;

import app.navigation.Screen;
import app.navigation.ScreenTransition;

import app.property.DeviceSetting;
import app.property.PropertyProvider;

import app.settings.toggle.BooleanToggle;

import app.state2.MatrixTarget;
import app.state2.ValueListener;

import app.dialog.DialogHelper;

public class IdleDashboardFragment extends BaseDashboardFragment<BspPanelControl> implements LayoutChangeListener
{
    private View allProfilesView;

    private PersonalHearingVolumeControl volumeSection;
    private NoiseReductionControl noiseSection;
    private VolumeRangeControl volumeRangeSection;
    private ToneValueControl toneSection;
    private OvaControl ovaSection;
    private CrosExpandControl crosSection;
    private CrosBalanceControl balanceControl;
    private CoilAmbientBalanceControl transparencySection;
    private SoundDirectionControl soundFocusSection;

    /**
     * Reacts to personal hearing being switched off by going home, but only while the toggle is
     * enabled; the PersonalHearingControl override disables it while setHearingEnabled(true) holds
     * the sections locked.
     */
    private final BooleanToggle enableListener = new BooleanToggle()
    {
        @Override
        public void onValueChanged(int value)
        {
            if (isEnabled() && !DeviceSetting.isOnValue(value))
            {
                host.getNavigator().goHome();
            }
        }
    };

    /**
     * Any change of the t-coil setting reloads the dashboard while personal hearing is on; the new
     * value itself is not read.
     */
    private final BooleanToggle tCoilListener = new BooleanToggle()
    {
        @Override
        public void onValueChanged(int value)
        {
            if (DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.isEnabled())
            {
                host.getNavigator().navigateWithTransition(Screen.DASHBOARD_IDLE, null, ScreenTransition.SLIDE_FORWARD);
            }
        }
    };

    private void setupBalanceControl()
    {
        View layoutView = scrollView.findViewById(R.id.dashboard_ph_balance_section);

        boolean hasCrosProfiles = DeviceSetting.BALANCE_MEDIA.hasValue();
        // A value for BALANCE_MEDIA selects the simple CROS balance; otherwise a personal hearing
        // control that can lock the whole screen is used.
        if (hasCrosProfiles)
        {
            this.balanceControl = new SimpleCrosBalanceControl(layoutView, this);
        }
        else
        {
            this.balanceControl = new PersonalHearingControl(layoutView, this)
            {
                @Override
                public void setHearingEnabled(boolean value)
                {
                    // Locking is all or nothing: true locks every section, the presenter and the
                    // save button, disables reset and mutes enableListener; false undoes each of
                    // these.
                    enableListener.setEnabled(!value);

                    volumeSection.setLocked(value);
                    presenter.setLocked(value);
                    soundFocusSection.setLocked(value);
                    noiseSection.setLocked(value);
                    volumeRangeSection.setLocked(value);
                    toneSection.setLocked(value);
                    ovaSection.setLocked(value);
                    crosSection.setLocked(value);
                    transparencySection.setLocked(value);
                    saveButton.setLocked(value);
                    resetButton.setEnabled(!value);
                }

                @Override
                public void showDialog(Runnable callback)
                {
                    // Routes the control's prompt to the shared save dialog, so the callback runs
                    // after the user saves or discards.
                    IdleDashboardFragment.this.showSaveDialog(callback);
                }
            };

        }
        // Each change reported by the balance control recomputes the all-profiles header.
        this.balanceControl.setChangeCallback(this::updateAllProfilesVisibility);
    }

    private void setupProfileHeader()
    {
        TextView currentProfileTitle = scrollView.findViewById(R.id.dashboard_title_current_profile);
        allProfilesView = scrollView.findViewById(R.id.dashboard_title_all_profiles);

        // PROXY hides both profile titles and the balance control and shows the delimiters
        // instead; SMARTO renames the title and hides the volume range; any other type shows the
        // all-profiles title as computed from the enabled panels.
        DeviceType deviceType = ConfigManager.getDeviceType();
        if (deviceType == DeviceType.PROXY)
        {
            currentProfileTitle.setVisibility(View.GONE);
            allProfilesView.setVisibility(View.GONE);
            scrollView.findViewById(R.id.dashboard_bsp_delimiter).setVisibility(View.VISIBLE);
            scrollView.findViewById(R.id.dashboard_delimiter_current_profile).setVisibility(View.VISIBLE);
            balanceControl.setVisible(false);
        }
        else if (deviceType == DeviceType.SMARTO)
        {
            currentProfileTitle.setText(getString(R.string.sound_tuning));
            allProfilesView.setVisibility(View.GONE);
            scrollView.findViewById(R.id.dashboard_bsp_delimiter).setVisibility(View.VISIBLE);
            volumeRangeSection.setVisible(false);
        }
        else
        {
            updateAllProfilesVisibility();
        }
    }

    /**
     * One instance serves both profile settings, so onDestroyView can remove exactly what
     * onViewCreated added.
     */
    private final ValueListener profileListener = this::openIdleScreen;

    private void openIdleScreen(int value)
    {
        Bundle args = new Bundle();
        args.putBoolean("show_save", showSave);
        // Carries showSave into the new screen so a reminder already shown here is not shown again
        // there.
        host.getNavigator().navigateWithTransition(Screen.DASHBOARD_IDLE, args, ScreenTransition.SLIDE_FORWARD);
    }

    private void updateAllProfilesVisibility()
    {
        // The "all profiles" title is shown only when at least one profile panel is enabled
        boolean firstItem = false;
        // Order matters: the first enabled panel receives setVisible(false) and each later enabled
        // one setVisible(true), while disabled panels are not touched. With only cros and ova
        // enabled, cros is set hidden, ova visible and the title shown.
        for (LockablePanel panel : new LockablePanel[]{balanceControl, crosSection, ovaSection, toneSection})
        {
            if (panel.isEnabled())
            {
                panel.setVisible(firstItem);
                firstItem = true;
            }
        }
        allProfilesView.setVisibility(firstItem ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The parent runs first so scrollView, showSave and the presenter already exist for the
        // sections below.
        super.onViewCreated(view, savedInstanceState);
        volumeSection = new PersonalHearingVolumeControl(view.findViewById(R.id.dashboard_ph_volume_section), this);
        soundFocusSection = new SoundDirectionControl(scrollView.findViewById(R.id.dashboard_sound_focus_section));
        noiseSection = new NoiseReductionControl(view.findViewById(R.id.dashboard_ph_noise_reduction_section), this);
        // The tone section is bound to the personal hearing tone value through this getModel
        // override.
        toneSection = new ToneValueControl(view.findViewById(R.id.dashboard_tone_control_value_section), this)
        {
            @Override
            protected DeviceSetting getModel()
            {
                return DeviceSetting.PH_TONE_CONTROL_VALUE;
            }
        };
        volumeRangeSection = new VolumeRangeControl(view.findViewById(R.id.dashboard_volume_range_control_value_section), this);
        ovaSection = new OvaControl(view.findViewById(R.id.dashboard_ova_section), this);
        crosSection = new CrosExpandControl(view.findViewById(R.id.dashboard_ph_cros_section), this);
        // Called after most sections exist because the personal hearing override locks them
        // directly.
        setupBalanceControl();
        transparencySection = new CoilAmbientBalanceControl(view.findViewById(R.id.dashboard_ph_t_mode_transparency_section), this);

        // Each listener added here has a matching removal in onDestroyView.
        final PropertyProvider propertyProvider = PropertyProvider.getInstance();
        propertyProvider.addListener(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS, enableListener);
        propertyProvider.addListener(DeviceSetting.T_COIL_ENABLE_STATUS, tCoilListener);
        propertyProvider.addListener(DeviceSetting.PERSONAL_HEARING_PROFILE, profileListener);
        propertyProvider.addListener(DeviceSetting.T_COIL_PROFILE, profileListener);
        propertyProvider.getPskeyParams().addTask(this);

        // Runs last because it reads balanceControl, volumeRangeSection and the profile panels
        // created above.
        setupProfileHeader();
    }

    @Override
    protected void resetValues()
    {
        super.resetValues();
        // The base reset first hides the reminder; then the presenter restarts and the sliders go
        // back to the middle.
        presenter.startMatrix();
        transparencySection.resetToMiddle();

        // SMARTO devices skip the balance and tone reset and reset only the presenter and
        // transparency.
        if (ConfigManager.getDeviceType() != DeviceType.SMARTO)
        {
            balanceControl.resetToMiddle();
            toneSection.resetToMiddle();
        }
    }

    /**
     * Unregisters with the same listener instances used in onViewCreated, then releases every section.
     */
    @Override
    public void onDestroyView()
    {
        // The parent runs first, which removes the audio listener, dismisses dialogs and clears
        // the presenter before the sections are released.
        super.onDestroyView();

        final PropertyProvider propertyProvider = PropertyProvider.getInstance();
        propertyProvider.removeListener(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS, enableListener);
        propertyProvider.removeListener(DeviceSetting.T_COIL_ENABLE_STATUS, tCoilListener);
        propertyProvider.removeListener(DeviceSetting.PERSONAL_HEARING_PROFILE, profileListener);
        propertyProvider.removeListener(DeviceSetting.T_COIL_PROFILE, profileListener);
        propertyProvider.getPskeyParams().removeTask(this);

        volumeSection.clear();
        soundFocusSection.clear();
        noiseSection.clear();
        toneSection.clear();
        volumeRangeSection.clear();
        ovaSection.clear();
        crosSection.clear();
        balanceControl.clear();
        transparencySection.clear();
    }

    @Override
    protected boolean hasUnsavedChanges()
    {
        return DialogHelper.hasUnsavedIdleChanges();
    }

    @Override
    public void onDspValuesLost()
    {
        // Closes any open save prompt when this callback fires; the reset dialog is left as it is.
        DialogManager.dismissIfShowing(saveDialog);
    }

    @Override
    protected void saveValues(MatrixTarget valueProcess)
    {
        // The presenter receives the noise section's current value along with the result callback,
        // which may be null.
        presenter.onMatrixTarget(noiseSection.getCurrentValue(), valueProcess);
    }

    @Override
    protected int getLayoutId()
    {
        // SMARTO uses its own layout, matching the SMARTO branches in setupProfileHeader and
        // resetValues.
        return ConfigManager.getDeviceType() == DeviceType.SMARTO
                ? R.layout.fragment_screen_dashboard_idle_smarto
                : R.layout.fragment_screen_dashboard_idle;
    }

    @Override
    protected BspPanelControl createPresenter()
    {
        // Built on scrollView, which the parent has already found when it calls this.
        return new BspPanelControl(scrollView, this);
    }
}
