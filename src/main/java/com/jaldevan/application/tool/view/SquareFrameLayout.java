/*
 * Makes a frame layout square, taking the length of its side from the width spec.
 */
package com.jaldevan.application.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout
    extends FrameLayout
{
    public SquareFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width spec is passed for both axes, so children are measured as though the height
        // were as large as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The spec size sets the side, not the children, e.g. an exact 300 px spec gives 300 by
        // 300.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
