/*
 * Shared base for the arrow-line views. It reads the stroke width and arrowhead length from
 * dimension resources and prepares one white, anti-aliased paint with rounded caps and softened
 * corners, which subclasses use together with the reusable path in their onDraw.
 */
package com.jaldevan.application.screen.dashboard.bsp.axes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.application.R;

public class ArrowLineBaseView extends View {

    /**
     * Reused on every draw: subclasses reset it before adding the arrowhead triangle, so no Path
     * is allocated per frame.
     */
    protected final Path path = new Path();

    protected float strokeWidth;
    protected float length;
    protected Paint paint;

    public ArrowLineBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Resources res = getResources();
        strokeWidth = res.getDimension(R.dimen.arrow_line_stroke_width);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        CornerPathEffect cornerPathEffect = new CornerPathEffect(strokeWidth * 0.25f);
        paint.setPathEffect(cornerPathEffect);
        length = res.getDimension(R.dimen.arrow_line_length);
    }
}
