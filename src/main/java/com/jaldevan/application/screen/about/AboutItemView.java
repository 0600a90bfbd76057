/*
 * Shows one label and value pair as a horizontal row. The row inflates its own child layout, takes
 * an optional label from XML attributes, and callers fill the value through setValueText.
 */
package com.jaldevan.application.screen.about;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.application.R;

public class AboutItemView extends LinearLayout {

    private TextView labelView;
    private TextView valueView;

    public AboutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public AboutItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);

        // Passing this as the root attaches the inflated children to the row itself, so the
        // findViewById calls below must come after it.
        AboutItemView.inflate(getContext(), R.layout.about_item_view, this);
        labelView = findViewById(R.id.about_item_label);
        valueView = findViewById(R.id.about_item_value);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AboutItemView);
            // Index 0 is the first attribute of R.styleable.AboutItemView. Without a label the
            // layout's own text stays.
            CharSequence label = a.getString(0);
            if (label != null) {
                setLabelText(label);
            }
            // The TypedArray is recycled once the label has been read, which returns it to the
            // framework for reuse.
            a.recycle();
        }
    }

    public void setLabelText(CharSequence text) {
        // A colon is always appended, so "Version" shows as "Version:". Callers should pass the
        // bare label.
        labelView.setText(String.format("%s:", text));
    }

    public void setValueText(CharSequence text) {
        valueView.setText(text);
    }
}
