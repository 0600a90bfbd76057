package com.jaldevan.application.screen.settings.view;

import android.widget.CompoundButton;

/**
 * Shows the switch state as on/off text and passes the change on to the row's listener, if one
 * is set at that moment.
 */
class SwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsSwitchItemView view;

    SwitchCheckedChangeListener(SettingsSwitchItemView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.switchStateText.setText(isChecked ? view.onText : view.offText);
        if (view.checkedChangeListener != null) {
            view.checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
