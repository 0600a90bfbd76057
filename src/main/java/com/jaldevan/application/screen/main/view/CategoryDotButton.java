/*
 * A category button that adds a small dot view over the inflated layout, hidden until
 * setDotVisible(true) is called.
 */
package com.jaldevan.application.screen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.jaldevan.application.R;

public class CategoryDotButton extends CategoryButton {

    private View dotView;

    public CategoryDotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        // The dot size is used as the width, the height and the top margin. The end margin adds
        // the side spacing, so a size of 8px with 4px of extra spacing gives a 12px end margin.
        int size = getResources().getDimensionPixelSize(R.dimen.button_dot_size);
        dotView = new View(getContext());
        dotView.setVisibility(View.GONE);
        dotView.setBackgroundResource(R.drawable.notification_dot_button);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.END;
        params.topMargin = size;
        params.setMarginEnd(size + getResources().getDimensionPixelSize(R.dimen.main_section_button_side_additional_space));
        // The dot is added after the parent has inflated its layout, so it is the last child and
        // is drawn on top.
        addView(dotView, params);
    }

    public void setDotVisible(boolean show) {
        dotView.setVisibility(show ? VISIBLE : GONE);
    }
}
