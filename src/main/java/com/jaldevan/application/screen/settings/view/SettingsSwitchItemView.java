/*
 * A settings row that holds a label, a description and a switch, laid out horizontally and centred
 * vertically. The label and description come from XML attributes when present, or from the public
 * setters. The switch always keeps the SwitchCheckedChangeListener installed in init. The listener
 * set from outside is only stored in checkedChangeListener, and setChecked sets that field to null
 * while it updates the switch, then puts it back.
 */
package com.jaldevan.application.screen.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.jaldevan.application.R;

public class SettingsSwitchItemView extends LinearLayout {
    private TextView labelText;
    private TextView descriptionText;
    private SwitchCompat switchView;
    TextView switchStateText;
    
    /**
     * Text for the on and off states, read from resources at the end of init.
     */
    String onText;
    String offText;
    
    CompoundButton.OnCheckedChangeListener checkedChangeListener;


    public SettingsSwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    
    public SettingsSwitchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    
    private void init(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.settings_switch_item_view, this);

        labelText = findViewById(R.id.settings_switch_item_label_text);
        descriptionText = findViewById(R.id.settings_switch_item_description_text);
        switchView = findViewById(R.id.switch_view);
        switchStateText = findViewById(R.id.switch_state_text);
        
        // The internal listener is installed once and is never replaced by
        // setOnCheckedChangeListener.
        switchView.setOnCheckedChangeListener(new SwitchCheckedChangeListener(this));

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingsSwitchItemView);
            // Indices follow the order of R.styleable.SettingsSwitchItemView: index 1 is the
            // label and index 0 the description.
            String labelText = a.getString(1);
            if (labelText != null) setLabelText(labelText);

            String descriptionText = a.getString(0);
            if (descriptionText != null) setDescriptionText(descriptionText);

            a.recycle();
        }
        
        // Loaded after the attribute handling, so these fields are still null while setLabelText
        // or setDescriptionText run during init.
        onText = getResources().getString(R.string.on);
        offText = getResources().getString(R.string.off);

    }
    
    
    /**
     * checkedChangeListener is null only during this switch update and is restored afterwards,
     * even if the checked state does not change.
     */
    public void setChecked(boolean value) {
        CompoundButton.OnCheckedChangeListener l = checkedChangeListener;
        checkedChangeListener = null;
        switchView.setChecked(value);
        checkedChangeListener = l;
    }


    public void setDescriptionText(CharSequence text) {
        descriptionText.setText(text);
    }


    public void setLabelText(CharSequence text) {
        labelText.setText(text);
    }
    
    
    /**
     * Only stores the listener in the field; the switch keeps its internal listener.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }
}
