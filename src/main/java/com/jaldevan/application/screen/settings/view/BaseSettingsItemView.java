/*
 * A base settings row: a vertical LinearLayout that inflates the subclass layout with a label, a
 * description and a typed value view. It reads the label, the description and subclass-specific
 * attributes from a styleable array the subclass picks, then appends a delimiter. initView runs
 * from the constructor, so the abstract hooks are called before subclass field initializers and
 * must not depend on instance fields.
 */
package com.jaldevan.application.screen.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableLinearLayout;

import app.state2.ViewAlphaHelper;

public abstract class BaseSettingsItemView<T extends View> extends LockableLinearLayout {

    /**
     * Found in the inflated layout by getValueViewId. Subclasses configure it in readStyleable and
     * initView.
     */
    protected T valueView;
    private TextView labelView;
    private TextView descriptionView;
    private View delimiterView;

    public BaseSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    protected abstract @LayoutRes int getLayoutId();

    protected abstract @NonNull int[] getStyleableAttrs();

    protected abstract int getStyleableLabelIndex();

    protected abstract int getStyleableDescriptionIndex();

    /**
     * The default value-view id, which subclasses may override if their layout uses another id.
     */
    protected int getValueViewId() {
        return R.id.settings_item_value_view;
    }

    /**
     * Gets the TypedArray while it is still open, just before it is recycled, so implementations
     * must not keep it.
     */
    protected abstract void readStyleable(TypedArray ta);

    protected void initView(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), getLayoutId(), this);
        labelView = findViewById(R.id.settings_item_label_text);
        descriptionView = findViewById(R.id.settings_item_description_text);
        valueView = findViewById(getValueViewId());

        // Views built without attributes skip all styled reads, including readStyleable.
        if(attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, getStyleableAttrs());
            String labelText = ta.getString(getStyleableLabelIndex());
            if(labelText != null) {
                setLabelText(labelText);
            }
            String descText = ta.getString(getStyleableDescriptionIndex());
            if(descText != null) {
                setDescriptionText(descText);
            }
            // Runs after valueView is assigned, so subclasses can configure the value view from
            // XML here.
            readStyleable(ta);
            ta.recycle();
        }

        // Inflated after the content so the delimiter is always the last, bottom child.
        inflate(getContext(), R.layout.delimiter_view, this);
        delimiterView = findViewById(R.id.delimiter);
    }

    public void setDescriptionText(CharSequence description) {
        descriptionView.setText(description);
    }

    public void setLabelText(CharSequence text) {
        labelView.setText(text);
    }

    public abstract void setValue(int value);

    /**
     * GONE also removes the space the delimiter takes up.
     */
    public void setDelimiterShown(boolean showDelimiter) {
        delimiterView.setVisibility(showDelimiter ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }
}
