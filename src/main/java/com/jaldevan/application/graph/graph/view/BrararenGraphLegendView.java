/*
 * A horizontal legend with one checkbox per ear, inflated from a layout, that never lets the user
 * clear both boxes. Unchecking one box makes the other unclickable and checks it. Checking a box
 * again makes the other clickable. The caller's listeners are wrapped, so each one hears its own
 * box's change before the partner box is adjusted.
 */
package com.jaldevan.application.graph.graph.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jaldevan.application.R;

public class BrararenGraphLegendView extends LinearLayout {

    private CheckBox leftEarCheckBox;
    private CheckBox rightEarCheckBox;

    public BrararenGraphLegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Keeps the children laid out left to right in right-to-left locales too.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.ear_checkbox_legend, this);
        leftEarCheckBox = findViewById(R.id.left_ear_check_box);
        rightEarCheckBox = findViewById(R.id.right_ear_check_box);
    }

    /**
     * Unchecking left disables clicks on right, notifies the caller, then forces right on.
     * Checking left re-enables clicks on right.
     */
    private void onLeftEarChecked(CompoundButton.OnCheckedChangeListener listener, CompoundButton buttonView, boolean isChecked) {
        rightEarCheckBox.setClickable(isChecked);
        listener.onCheckedChanged(buttonView, isChecked);
        if (!isChecked) {
            // If this changes right's state, right's wrapped listener runs too and makes left
            // clickable again. It stays silent if right was already checked.
            rightEarCheckBox.setChecked(true);
        }
    }

    private void onRightEarChecked(CompoundButton.OnCheckedChangeListener listener, CompoundButton buttonView, boolean isChecked) {
        leftEarCheckBox.setClickable(isChecked);
        listener.onCheckedChanged(buttonView, isChecked);
        if (!isChecked) {
            leftEarCheckBox.setChecked(true);
        }
    }

    /**
     * Must be called after construction, because the boxes are looked up in initViews.
     */
    public void setLeftEarCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        leftEarCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onLeftEarChecked(listener, buttonView, isChecked));
    }

    public void setRightEarCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        rightEarCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onRightEarChecked(listener, buttonView, isChecked));
    }
}
