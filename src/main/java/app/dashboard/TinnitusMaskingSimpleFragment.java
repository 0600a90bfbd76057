/*
 * Simpler tinnitus masking screen that swaps in TntBalanceControl, also centres the balance after
 * the parent's reset, leaves the save button's text untouched and hides detail space invisibly.
 */
package app.dashboard;

import app.dashboard.panel.SliderPanel;

import android.view.View;

import app.tnt.TntBalanceControl;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.MaterialHighlightButton;

public class TinnitusMaskingSimpleFragment extends TinnitusMaskingFragment
{
    @Override
    protected void resetValues()
    {
        super.resetValues();
        balanceSection.resetToMiddle();
    }

    @Override
    protected SliderPanel createBalanceSection()
    {
        return new TntBalanceControl(scrollView.findViewById(R.id.tnt_balance_section), this);
    }

    @Override
    protected void styleSaveButton(MaterialHighlightButton button)
    {
    }

    /**
     * INVISIBLE keeps the space in the layout, unlike GONE.
     */
    @Override
    protected void hideDetailsSpace(View view)
    {
        view.setVisibility(View.INVISIBLE);
    }
}
