/*
 * Puts a pencil icon at the end side of the text field once inflation has added the field, and
 * removes the icon again when the style is reset. Both paths go through one helper that either
 * sets or clears the end drawable.
 */
package com.jaldevan.application.tool.textinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jaldevan.application.R;

public class TextEditPencilInputLayout extends StyledTextInputLayout {

    public TextEditPencilInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void resetStyle() {
        super.resetStyle();
        setImageShown(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setImageShown(true);
    }

    private void setImageShown(final boolean imageShown) {
        final EditText editText = getEditText();
        if (editText != null) {
            // The relative variant places the icon on the right in left-to-right text and on the
            // left in right-to-left text. A resource id of 0 removes the icon.
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(/*start*/0,
                    /*top*/0,
                    /*end*/imageShown ? R.drawable.ic_edit_24dp : 0,
                    /*bottom*/0);
            editText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.minor_padding));
        }
    }

}
