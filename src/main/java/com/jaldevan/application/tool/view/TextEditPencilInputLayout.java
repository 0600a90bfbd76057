/*
 * An input layout that shows a pencil icon at the end of its EditText once inflated and removes
 * the icon when input is disabled. onFinishInflate adds the icon after the XML children, including
 * the EditText, exist, and disableInput clears it together with editing.
 */
package com.jaldevan.application.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jaldevan.application.R;

public class TextEditPencilInputLayout extends StyledTextInputLayout {

    public TextEditPencilInputLayout(Context context) {
        this(context, null);
    }

    public TextEditPencilInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditPencilInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Relative drawables are used, so the icon sits on the end side, which is the left in
     * right-to-left layouts. The padding is applied even when the icon is removed, and a missing
     * EditText is skipped without error.
     */
    private void setImageShown(boolean shown) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    shown ? R.drawable.ic_edit_24dp : 0,
                    0
            );
            editText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.minor_padding));
        }
    }

    @Override
    public void disableInput() {
        super.disableInput();
        setImageShown(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setImageShown(true);
    }
}
