/*
 * A horizontal label/value row whose label can come from XML, via styled attribute index 0, or
 * later from setLabelText. The label always gets a trailing colon, while the value is shown
 * unchanged.
 */
package com.jaldevan.application.screen.version;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.application.R;

import app.attrs.AttrIds;

public class AboutItemView extends LinearLayout {

    private TextView labelView;
    private TextView valueView;

    public AboutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // BOTTOM gravity lines both texts up along the bottom edge of the row.
        setGravity(Gravity.BOTTOM);

        inflate(getContext(), R.layout.about_item_view, this);

        labelView = findViewById(R.id.about_item_label);
        valueView = findViewById(R.id.about_item_value);

        if (null != attrs) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, AttrIds.ABOUT_ITEM_VIEW);
            String labelText = attributes.getString(0);
            // With no label attribute, the label keeps whatever text the layout gives it.
            if (null != labelText) {
                setLabelText(labelText);
            }

            attributes.recycle();
        }
    }

    public void setLabelText(CharSequence label) {
        // A colon is appended, so "Version" shows as "Version:".
        labelView.setText(String.format("%s:", label));
    }

    public void setValueText(CharSequence value) {
        valueView.setText(value);
    }
}
