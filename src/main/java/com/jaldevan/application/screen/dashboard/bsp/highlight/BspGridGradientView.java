/*
 * Fills the view with a white radial glow that fades from about 70% opacity at the centre to
 * transparent at half the diagonal, so the circle reaches every corner. The shader is cached and
 * rebuilt only when the size changes.
 */
package com.jaldevan.application.screen.dashboard.bsp.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class BspGridGradientView extends View {

    private Paint gradientPaint;
    private float lastHeight;
    private float lastWidth;
    private RadialGradient gradient;

    public BspGridGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w == 0 || h == 0) return;
        float cx = w * 0.5f;
        float cy = h * 0.5f;
        // Half the diagonal; a 300×400 view gives sqrt(90000 + 160000) / 2 = 250.
        float radius = (float) (Math.sqrt(Math.pow(w, 2) + Math.pow(h, 2)) * 0.5);
        // rebuild the shader only when the size has changed
        if (lastWidth != w || lastHeight != h || gradient == null) {
            lastWidth = w;
            lastHeight = h;
            // Null positions spread the two colours evenly from centre to edge, and CLAMP keeps
            // the transparent end beyond the radius.
            int[] colors = new int[]{Color.argb(179, 0xff, 0xff, 0xff), 0};
            gradient = new RadialGradient(cx, cy, radius, colors, null, Shader.TileMode.CLAMP);
            gradientPaint.setShader(gradient);
        }
        canvas.drawCircle(cx, cy, radius, gradientPaint);
    }
}
