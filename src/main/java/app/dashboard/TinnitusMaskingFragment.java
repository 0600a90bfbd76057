/*
 * Tinnitus masking dashboard. onViewCreated builds volume, balance, modulation depth and
 * modulation period sections, adds a values log when the SHOW_CONTROL_VALUES flag is on, and sets
 * the lock state from the stored TNT and personal hearing settings before listening for changes to
 * either. Saving applies the matrix values, asks TntController to sync and reports success at
 * once; reset resets both sides through TntController. createBalanceSection lets subclasses swap
 * the balance control.
 */
package app.dashboard;

import app.dashboard.panel.SliderPanel;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

import app.dsp.TntController;

import app.logview.ValuesLogAdapter;

import app.property.DeviceSetting;
import app.property.PropertyProvider;

import app.state2.MatrixTarget;
import app.state2.ValueListener;

import app.tnt.TntBalanceSettingControl;
import app.tnt.TntMatrixControl;
import app.tnt.TntModulationDepthControl;
import app.tnt.TntModulationPeriodControl;
import app.tnt.TntVolumeControl;

import app.feature.FeatureFlag;

import app.dialog.DialogHelper;

public class TinnitusMaskingFragment extends BaseDashboardFragment<TntMatrixControl>
{
    private TntVolumeControl volumeSection;
    /**
     * Protected so subclasses can reset it; it is created through createBalanceSection.
     */
    protected SliderPanel balanceSection;
    private TntModulationDepthControl depthSection;
    private TntModulationPeriodControl periodSection;
    private ValuesLogAdapter valuesLogAdapter;

    private void setSectionsLocked(boolean value)
    {
        // The volume section is not part of this set, so it stays editable whatever the lock
        // state.
        balanceSection.setLocked(value);
        depthSection.setLocked(value);
        periodSection.setLocked(value);
        presenter.setLocked(value);
    }

    /**
     * Only built when the control-values flag is on. Otherwise valuesLogAdapter stays null, which
     * onDestroyView checks.
     */
    private void setupValuesLog(View view)
    {
        RecyclerView valuesLogView = view.findViewById(R.id.tnt_values_log_view);
        // Nested scrolling is off because the list lives inside scrollView; it is made visible
        // only on this path.
        valuesLogView.setNestedScrollingEnabled(false);
        valuesLogView.setLayoutManager(new LinearLayoutManager(scrollView.getContext()));
        valuesLogView.setVisibility(View.VISIBLE);

        valuesLogAdapter = new ValuesLogAdapter();
        valuesLogView.setAdapter(valuesLogAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        volumeSection = new TntVolumeControl(view.findViewById(R.id.tnt_volume_section), this);
        balanceSection = createBalanceSection();
        depthSection = new TntModulationDepthControl(view.findViewById(R.id.tnt_sound_modulation_depth_section), this);
        periodSection = new TntModulationPeriodControl(view.findViewById(R.id.tnt_sound_modulation_period_section), this);

        if (FeatureFlag.SHOW_CONTROL_VALUES.isEnabled())
        {
            setupValuesLog(view);
        }

        // The lock state is set from the stored values first, so the screen is correct before
        // either listener fires.
        updateLockState(DeviceSetting.TNT_ENABLE_STATE.isEnabled(),
                DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.isEnabled());
        PropertyProvider.getInstance().addListener(DeviceSetting.TNT_ENABLE_STATE, tntEnableListener);
        PropertyProvider.getInstance().addListener(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS, personalHearingListener);
    }

    /**
     * Override point for subclasses. It runs after the parent's onViewCreated, so scrollView is already set.
     */
    protected SliderPanel createBalanceSection()
    {
        return new TntBalanceSettingControl(scrollView.findViewById(R.id.tnt_balance_section), this);
    }

    @Override
    protected void resetValues()
    {
        super.resetValues();

        // After the parent clears the reminder, both sides of the masking sound are reset through
        // TntController.
        TntController.getInstance().resetBothSides();
    }

    @Override
    protected void saveValues(MatrixTarget valueProcess)
    {
        presenter.applyMatrixValues();
        TntController.getInstance().requestSync();
        // A null callback comes from the plain save button; otherwise success is reported as soon
        // as the sync has been requested.
        if (valueProcess != null)
        {
            valueProcess.onResult(true);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        PropertyProvider.getInstance().removeListener(DeviceSetting.TNT_ENABLE_STATE, tntEnableListener);
        PropertyProvider.getInstance().removeListener(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS, personalHearingListener);

        volumeSection.clear();
        balanceSection.clear();
        depthSection.clear();
        periodSection.clear();
        presenter.clear();
        if (valuesLogAdapter != null)
        {
            valuesLogAdapter.detach();
        }
    }

    /**
     * Kept as fields so removeListener gets the same instances addListener was given.
     */
    private final ValueListener tntEnableListener = this::onTntEnableChanged;
    private final ValueListener personalHearingListener = this::onPersonalHearingChanged;

    private void onPersonalHearingChanged(int value)
    {
        // The changed setting comes from the value passed in; the other one is read from its
        // stored state.
        updateLockState(DeviceSetting.TNT_ENABLE_STATE.isEnabled(), DeviceSetting.isOnValue(value));
    }

    private void onTntEnableChanged(int value)
    {
        updateLockState(DeviceSetting.isOnValue(value), DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.isEnabled());
    }

    private void updateLockState(boolean tntEnabled, boolean hearingEnabled)
    {
        // Sections are editable only while both tinnitus masking and personal hearing are on
        setSectionsLocked(!tntEnabled || !hearingEnabled);
    }

    @Override
    protected boolean hasUnsavedChanges()
    {
        return DialogHelper.hasUnsavedTntChanges();
    }

    @Override
    protected TntMatrixControl createPresenter()
    {
        return new TntMatrixControl(scrollView.findViewById(R.id.tnt_bsp_section), this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_screen_tinnitus_masking;
    }
}
