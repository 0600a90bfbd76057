/*
 * A MaterialButton that dims itself to 40% opacity when disabled, the same disabled look
 * CategoryButton uses.
 */
package com.jaldevan.application.screen.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

public class ImageCategoryButton extends MaterialButton {

    public ImageCategoryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
