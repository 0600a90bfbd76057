/*
 * A TextInputLayout with shortcuts that forward text, listeners and input-type changes to its
 * inner EditText. Each helper calls getEditText() with no null check, so it must only be used once
 * the layout contains its EditText, which normally means after inflation.
 */
package com.jaldevan.application.tool.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public class StyledTextInputLayout extends TextInputLayout {

    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public StyledTextInputLayout(Context context) {
        this(context, null);
    }

    public StyledTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledTextInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        getEditText().addTextChangedListener(textWatcher);
    }

    public void removeTextWatcher(TextWatcher textWatcher) {
        getEditText().removeTextChangedListener(textWatcher);
    }

    public void disableInput() {
        // With TYPE_NULL the keyboard no longer edits the field, and this class has no method that
        // restores the previous input type.
        getEditText().setInputType(InputType.TYPE_NULL);
    }

    public String getText() {
        return getEditText().getText().toString();
    }

    public void setEditTextOnFocusChangeListener(OnFocusChangeListener l) {
        getEditText().setOnFocusChangeListener(l);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        getEditText().setOnEditorActionListener(l);
    }

    public void setText(String text) {
        getEditText().setText(text);
    }

    /**
     * Turns hint animation off for this one setText, so the floating hint jumps straight to its
     * final place, then restores whatever setting was in effect before.
     */
    public void setTextWithNoAnimation(String text) {
        boolean animatedHint = isHintAnimationEnabled();
        setHintAnimationEnabled(false);
        setText(text);
        setHintAnimationEnabled(animatedHint);
    }
}
