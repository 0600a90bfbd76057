/*
 * A settings row with a text input. An optional click area over the value takes taps when a click
 * listener is set. An optional update callback, wrapped in a TextValueUpdater, gets the text when
 * the IME Done action fires or the field loses focus. Done also finishes the updater and hides the
 * keyboard.
 */
package com.jaldevan.application.screen.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.StyledTextInputLayout;

import app.attrs.AttrIds;
import app.state2.InputUtils;
import app.state2.ValueCallback;
import app.state2.ViewAlphaHelper;
import common.TextValueUpdater;

public class SettingsEditTextItemView extends BaseSettingsItemView<StyledTextInputLayout> {

    /**
     * Visible only while a click listener is set.
     */
    private View clickArea;
    /**
     * Null while no update callback is set. Both editor handlers check it before use.
     */
    private TextValueUpdater updateListener;

    /**
     * Only the Done action is handled: the text is submitted, the updater is finished, and the
     * keyboard is hidden even without a callback. Returning false leaves the action unconsumed, so
     * default handling still runs.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            if(updateListener != null) {
                updateListener.submit(valueView.getText());
                updateListener.finish();
            }
            InputUtils.hideKeyboardFromLayout(valueView);
        }
        return false;
    }

    /**
     * Submits on focus loss without calling finish, so only Done ends an update.
     */
    private void onFocusChange(View view, boolean hasFocus) {
        if(updateListener != null && !hasFocus) {
            updateListener.submit(valueView.getText());
        }
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        clickArea = findViewById(R.id.setting_item_value_edit_click_area);
    }

    @Override
    public void setValue(int value) {
        // The number is written as decimal text, so 42 becomes "42".
        setValue(Integer.toString(value));
    }

    /**
     * A null listener hides the click area so taps reach the input. A non-null listener shows it
     * so it takes the taps.
     */
    public void setValueClickListener(OnClickListener listener) {
        if(listener == null) {
            clickArea.setOnClickListener(null);
            clickArea.setVisibility(View.GONE);
        } else {
            clickArea.setVisibility(View.VISIBLE);
            clickArea.setOnClickListener(listener);
        }
    }

    public void setValueUpdateListener(ValueCallback<String> listener) {
        // Null detaches both handlers, so no further submits happen.
        if(listener == null) {
            updateListener = null;
            valueView.setOnEditorActionListener(null);
            valueView.setEditTextOnFocusChangeListener(null);
        } else {
            // A new updater is made on each call and replaces the previous one.
            updateListener = new TextValueUpdater(listener);
            valueView.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
            valueView.setEditTextOnFocusChangeListener((v, hasFocus) -> onFocusChange(v, hasFocus));
        }
    }

    public void setValue(String text) {
        valueView.setTextWithNoAnimation(text);
    }

    public SettingsEditTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_edit_text_item_view;
    }

    @Override
    protected int[] getStyleableAttrs() {
        return AttrIds.settingsEditTextItemView;
    }

    @Override
    protected int getStyleableLabelIndex() {
        return 1;
    }

    @Override
    protected int getStyleableDescriptionIndex() {
        return 0;
    }

    /**
     * This row reads only the label and description from XML.
     */
    @Override
    protected void readStyleable(TypedArray ta) {
        // nothing to do
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }
}
