/*
 * Draws a centred circle where only a soft dark shadow shows: the stroke paint is transparent, so
 * just its shadow layer appears. The size comes from styled attribute index 0, with 10 px as the
 * default when no value is given. Half of that size sets both the stroke width and the blur, and
 * onDraw shrinks the circle so the shadow fits inside the view.
 */
package com.jaldevan.application.screen.update.tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.attrs.AttrIds;

public class ShadowCircleView extends View {

    private Paint paint;
    private float shadowRadius;

    public ShadowCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (null != attrs) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, AttrIds.SHADOW_CIRCLE_VIEW);
            // getDimension returns pixels; the default of 10 is also used when the attribute set
            // lacks this value.
            shadowRadius = attributes.getDimension(0, 10);
            attributes.recycle();
        } else {
            shadowRadius = 10;
        }

        // Half of the configured radius serves as both stroke width and shadow blur.
        shadowRadius *= 0.5f;
        paint.setStrokeWidth(shadowRadius);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        // Black at alpha 100 of 255 with zero offset, so the shadow spreads evenly on every side
        // of the stroke.
        paint.setShadowLayer(shadowRadius, 0, 0, Color.argb(100, 0, 0, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float centerX = getWidth() * 0.5f;
        final float centerY = getHeight() * 0.5f;

        // The inset equals half the stroke width plus the blur; for a 200x100 view with a
        // configured 20, shadowRadius is 10 and the radius is min(100, 50) - 15 = 35.
        canvas.drawCircle(
                centerX,
                centerY,
                Math.min(centerX, centerY) - shadowRadius * 1.5f,
                paint
        );
    }
}
