/*
 * A compound button that inflates a layout holding a MaterialButton icon and a TextView label into
 * this FrameLayout, then applies an optional label and icon from XML attributes. The constructor
 * calls initView, which calls getLayoutId, so subclasses can swap the layout or add views. Those
 * overrides run inside this constructor, before any subclass field initializers. Clickable state,
 * enabled state and click listeners are forwarded to the inner views rather than kept on the
 * frame.
 */
package com.jaldevan.application.screen.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.jaldevan.application.R;
import com.google.android.material.button.MaterialButton;

import app.attrs.AttrIds;

public class CategoryButton extends FrameLayout {

    private MaterialButton iconButton;
    private TextView labelView;

    public CategoryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    protected void initView(AttributeSet attrs) {
        // The layout is attached to this view, so both lookups below must come after this call.
        inflate(getContext(), getLayoutId(), this);
        iconButton = findViewById(R.id.main_section_button);
        labelView = findViewById(R.id.main_section_text_label);
        if(attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrIds.categoryButton);
            // The label is read from index 1 and the icon resource from index 0 of the styleable
            // array. A missing label (null) or icon (0) leaves the layout's own defaults.
            String labelText = ta.getString(1);
            if(labelText != null) {
                setLabelText(labelText);
            }
            int iconId = ta.getResourceId(0, 0);
            if(iconId != 0) {
                setIcon(iconId);
            }
            // The TypedArray is recycled only after every read is done.
            ta.recycle();
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        iconButton.setClickable(clickable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        iconButton.setEnabled(enabled);
        labelView.setEnabled(enabled);
        // A disabled button is drawn at 40% opacity over the whole frame, label included.
        setAlpha(enabled ? 1f : 0.4f);
    }

    protected @LayoutRes int getLayoutId() {
        return R.layout.category_button_view;
    }

    public void setIcon(int imageId) {
        iconButton.setIconResource(imageId);
    }

    public void setLabelText(CharSequence text) {
        labelView.setText(text);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        iconButton.setOnClickListener(l);
    }

}
