/*
 * A compound view that inflates a layout holding a Material button and a text label and presents
 * them as one control. XML attributes can set the label text and the button icon at construction
 * time. Enabling or disabling applies to the container, the button and the label together and dims
 * the whole view. Click listeners go to the inner button rather than to the container.
 */
package com.jaldevan.application.screen.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldevan.application.R;
import com.google.android.material.button.MaterialButton;

public class MainSectionButton extends FrameLayout {

    private MaterialButton button;
    private TextView label;

    public MainSectionButton(@NonNull Context context) {
        super(context);
        init(null);
    }

    public MainSectionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MainSectionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Runs from every constructor, so an override in a subclass executes before that subclass's
     * own constructor body.
     */
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.main_section_view, this);

        button = findViewById(R.id.main_section_button);
        label = findViewById(R.id.main_section_text_label);

        // The one-argument constructor passes null, so the label and icon stay as the layout
        // defines them.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MainSectionButton);
            String labelText = ta.getString(1);
            if (labelText != null) {
                setLabelText(labelText);
            }
            // A resource id of 0 means the attribute was absent, in which case no icon is set.
            int drawable = ta.getResourceId(0, 0);
            if (drawable != 0) {
                setIcon(drawable);
            }
            // Returns the TypedArray to the system pool, so it must not be read after this call.
            ta.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
        label.setEnabled(enabled);
        // A disabled control is drawn at 40% opacity.
        setAlpha(enabled ? 1f : 0.4f);
    }

    public void setIcon(@DrawableRes int drawable) {
        button.setIconResource(drawable);
    }

    public void setLabelText(@Nullable CharSequence labelText) {
        label.setText(labelText);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        button.setOnClickListener(l);
    }
}
