/*
 * Shows a text view's text turned a quarter turn counterclockwise, reading bottom to top, by
 * measuring with the axes swapped and rotating the canvas before drawing.
 */
package com.jaldevan.application.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView
    extends AppCompatTextView
{
    private final Rect textBounds = new Rect();

    /**
     * These hold the unrotated measurement: measuredWidth is the text's length, now the view's
     * height, and measuredHeight is its thickness, now the view's width.
     */
    private int measuredWidth;
    private int measuredHeight;

    public VerticalTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.save();
        canvas.translate(measuredHeight, measuredWidth);
        canvas.rotate(-90.0f);

        TextPaint paint = getPaint();
        paint.setColor(getTextColors().getDefaultColor());

        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // Centres the glyphs across the view's width: a 40 px wide view with 20 px tall glyphs
        // gives an offset of -10, so the glyphs span 10 to 30 px from the left.
        float offset = (textBounds.height() - measuredHeight) * .5f;
        canvas.drawText(text, getCompoundPaddingLeft(), offset, paint);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec); // Flipped

        measuredWidth = getMeasuredWidth();
        setMeasuredDimension(measuredHeight = getMeasuredHeight(), measuredWidth); // Flipped
    }
}
