/*
 * Adds a small notification dot to the section button, hidden until setDotVisible turns it on. The
 * dot is created in code inside init, after the parent has inflated its layout, and is placed at
 * the top end corner.
 */
package com.jaldevan.application.screen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldevan.application.R;

public class MainSectionDotButton extends MainSectionButton {

    private View dot;

    public MainSectionDotButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainSectionDotButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs during the superclass constructor, which is why dot is assigned here and not in this
     * class's constructors.
     */
    @Override
    protected void init(@Nullable AttributeSet attrs) {
        super.init(attrs);

        int dimension = getResources().getDimensionPixelSize(R.dimen.button_dot_size);
        dot = new View(getContext());
        dot.setVisibility(View.GONE);
        dot.setBackgroundResource(R.drawable.notification_dot_button);

        // The dot is a square of button_dot_size. Its top margin equals that size, and its end
        // margin is that size plus main_section_button_side_additional_space.
        LayoutParams layoutParams = new LayoutParams(dimension, dimension);
        layoutParams.gravity = Gravity.END;
        layoutParams.topMargin = dimension;
        layoutParams.setMarginEnd(dimension + getResources()
                .getDimensionPixelSize(R.dimen.main_section_button_side_additional_space));

        addView(dot, layoutParams);
    }

    public void setDotVisible(boolean on) {
        // Hidden uses GONE, so the dot takes no space when it is off.
        dot.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
