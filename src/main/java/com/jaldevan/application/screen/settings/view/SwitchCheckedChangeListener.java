package com.jaldevan.application.screen.settings.view;

import android.widget.CompoundButton;

/**
 * The switch's own listener in a SettingsSwitchItemView: shows the state text, then passes the
 * change on to the view's listener as it is at that moment (null while setChecked runs).
 */
class SwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsSwitchItemView itemView;

    SwitchCheckedChangeListener(SettingsSwitchItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        itemView.switchStateText.setText(checked ? itemView.onText : itemView.offText);
        CompoundButton.OnCheckedChangeListener listener = itemView.checkedChangeListener;
        if (listener != null) {
            listener.onCheckedChanged(button, checked);
        }
    }
}
