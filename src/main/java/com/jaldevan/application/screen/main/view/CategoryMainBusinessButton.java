/*
 * A category button that behaves the same as its parent with a different layout. That layout must
 * still contain the main_section_button and main_section_text_label ids, because the parent looks
 * them up.
 */
package com.jaldevan.application.screen.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldevan.application.R;

public class CategoryMainBusinessButton extends CategoryButton {

    public CategoryMainBusinessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_button_main_business_view;
    }
}
