/*
 * Forwards the layout's height to an optional listener each time the view's size changes, so
 * callers can react to height changes without their own layout observer. A width-only change also
 * reports the current, unchanged height.
 */
package com.jaldevan.application.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.state2.ValueListener;

public class SizeChangeLinearLayout
    extends LinearLayout
{
    private ValueListener heightChangeListener;

    public void setHeightChangeListener(ValueListener heightChangeListener)
    {
        this.heightChangeListener = heightChangeListener;
    }

    public SizeChangeLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (heightChangeListener != null) {
            heightChangeListener.onValueChanged(h);
        }
    }
}
