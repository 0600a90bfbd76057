/*
 * A horizontal, vertically centred row with an icon, a value text and an optional details text.
 * Views come from support_item_view and are looked up once in init, so each setter just writes to
 * one child.
 */
package com.jaldevan.application.screen.support;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.application.R;

public class SupportItemView extends LinearLayout {

    private ImageView imageView;
    private TextView valueView;
    private TextView detailsView;

    public SupportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // tiny_padding is applied only at top and bottom; the sides get no padding.
        final int sidePadding = getResources().getDimensionPixelSize(R.dimen.tiny_padding);
        setPadding(0, sidePadding, 0, sidePadding);

        // Inflation must come before the findViewById calls, which search the children it creates.
        inflate(getContext(), R.layout.support_item_view, this);

        imageView = findViewById(R.id.support_item_image);
        valueView = findViewById(R.id.support_item_value);
        detailsView = findViewById(R.id.support_item_details);
    }

    public void setDetails(CharSequence details) {
        // Null or empty details hide the view with GONE so it takes no space; otherwise the text
        // is wrapped in brackets, so "beta" shows as "(beta)".
        if (TextUtils.isEmpty(details)) {
            detailsView.setVisibility(GONE);
        } else {
            detailsView.setVisibility(VISIBLE);
            detailsView.setText(String.format("(%s)", details));
        }
    }

    public void setImageResource(int resource) {
        imageView.setImageResource(resource);
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
    }
}
