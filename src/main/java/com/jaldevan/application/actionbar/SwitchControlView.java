/*
 * Wraps a SwitchCompat and a hidden state label in a vertical layout and relays toggles to one
 * optional outside listener. The inner switch listener set up in initView updates the label first,
 * then forwards the change to whatever listener the checkedChangeListener field holds at that
 * moment. setChecked relies on that lookup: it clears the field around a programmatic change, so
 * the outside listener hears user toggles but not changes made through setChecked. setAvailable
 * shows or hides the whole view and drops the outside listener when hiding.
 */
package com.jaldevan.application.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.jaldevan.application.R;

public class SwitchControlView extends LinearLayout
{
    private SwitchCompat switchCompat;
    private TextView stateText;
    /**
     * Starts false, so setAvailable(false) on a fresh view does nothing, while a first
     * setAvailable(true) makes it visible.
     */
    private boolean available;
    private String onText;
    private String offText;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SwitchControlView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public SwitchControlView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.switch_control_view, this);
        switchCompat = findViewById(R.id.switch_compat);
        stateText = findViewById(R.id.switch_control_state_text);
        // The label is hidden here and nothing in this class shows it again, though its text still
        // follows every toggle.
        stateText.setVisibility(GONE);
        onText = getResources().getString(R.string.on);
        offText = getResources().getString(R.string.off);
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            stateText.setText(isChecked ? onText : offText);
            if(checkedChangeListener != null)
            {
                checkedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    public void setAvailable(boolean available)
    {
        if(this.available != available)
        {
            this.available = available;
            if(available)
            {
                setVisibility(VISIBLE);
            }
            else
            {
                setVisibility(GONE);
                setCheckedChangeListener(null);
            }
        }
    }

    public void setChecked(boolean checked)
    {
        //disable listener before changing it checked value from outside
        CompoundButton.OnCheckedChangeListener listener = checkedChangeListener;
        this.checkedChangeListener = null;
        switchCompat.setChecked(checked);
        this.checkedChangeListener = listener;
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener)
    {
        this.checkedChangeListener = checkedChangeListener;
    }
}
