/*
 * Draws a cursor as a rounded ring with a blurred glow and a centre dot, and animates between an
 * idle look and an active look. setState picks the idle targets for state 0 and the active targets
 * for any other value. It then starts three independent animators, for blur radius, ring width and
 * dot width, and each update writes the value into the paints and redraws. onInitialize must run
 * before setState, applyColor or onDraw, since they all use the paints it creates. Fades run
 * separately through animateAlpha.
 */
package com.jaldevan.application.screen.dashboard.bsp.highlight;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.dashboard.bsp.view.AbstractPointerView;

import android.animation.AnimatorListenerAdapter;
import app.state2.ViewFadeHelper;

import app.ui.color.AnimatedColorView;

public class BspCursorView extends AnimatedColorView {

    /**
     * Each animator is non-null only while it runs, and it is cancelled before being replaced, so
     * two animators never write the same property.
     */
    private ValueAnimator blurAnimator;
    private ValueAnimator dotAnimator;
    private ValueAnimator strokeAnimator;
    private ValueAnimator alphaAnimator;

    private Paint ringPaint;
    private Paint dotPaint;

    /**
     * Current drawn values, kept in fields so that a new animation starts from wherever the
     * previous one was cut off.
     */
    private float dotStrokeWidth;
    private float blurRadius;
    private float strokeWidth;

    /**
     * Values loaded from resources once; setState animates toward either the idle or the active
     * member of each pair.
     */
    private float outerMargin;
    private float cornerRadius;
    private float activeBlurRadius;
    private float idleBlurRadius;
    private float activeBorderWidth;
    private float idleBorderWidth;
    private float activeDotWidth;
    private float idleDotWidth;

    public BspCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both paints share one colour; invalidate makes the change appear on the next frame.
     */
    @Override
    protected void applyColor(int color) {
        ringPaint.setColor(color);
        dotPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onInitialize() {
        // software layer so the blur mask filter is rendered
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        Resources res = getResources();
        cornerRadius = res.getDimension(R.dimen.best_sound_cursor_corner_inside_radius);
        outerMargin = res.getDimension(R.dimen.best_sound_cursor_outer_margin);
        activeBlurRadius = res.getDimension(R.dimen.best_sound_cursor_border_blur_radius);
        // The idle glow is a quarter of the active blur; for example, an 8 px active radius gives
        // 2 px when idle.
        idleBlurRadius = activeBlurRadius * 0.25f;
        activeBorderWidth = res.getDimension(R.dimen.best_sound_cursor_active_border_width);
        idleBorderWidth = res.getDimension(R.dimen.best_sound_cursor_idle_border_width);
        // The dot is drawn as a point with a round cap, so its diameter equals this width, which
        // grows from 0 when idle to the circle diameter when active.
        idleDotWidth = 0f;
        activeDotWidth = res.getDimension(R.dimen.best_sound_cursor_circle_diameter);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(controller.getBaseColor());

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setColor(controller.getBaseColor());

        // Starts in the idle look without animating; these setters also install the widths and the
        // blur filter on the paints.
        setBlurRadius(idleBlurRadius);
        setStrokeWidth(idleBorderWidth);
        setDotStrokeWidth(idleDotWidth);
    }

    public void animateAlpha(final float targetAlpha, final long duration) {
        // cancel() ends the running fade at once, so the new fade starts from the alpha already
        // reached.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        float startAlpha = getAlpha();
        if (startAlpha == targetAlpha) {
            alphaAnimator = null;
            return;
        }
        // The duration scales with the distance left, with a floor of 1 ms; a fade from 0.4 to 1
        // with 300 ms takes 0.6 × 300 = 180 ms.
        long computedDuration = (long) Math.max(1f, duration * Math.abs(startAlpha - targetAlpha));
        alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, targetAlpha).setDuration(computedDuration);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling also fires this, before the replacement is assigned, so it never
                // clears the new animator.
                alphaAnimator = null;
            }
        });
        alphaAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is inset by the margin plus half the stroke, so the stroke's outer edge stays
        // outerMargin from the view edge as the width animates; margin 4 and stroke 2 put the left
        // edge at x = 5.
        float w = getWidth();
        float h = getHeight();
        // drawRoundRect with float bounds needs API 21; older versions draw the path that
        // ViewFadeHelper builds from the same bounds and radii.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(outerMargin + strokeWidth * 0.5f, outerMargin + strokeWidth * 0.5f,
                    w - outerMargin - strokeWidth * 0.5f, h - outerMargin - strokeWidth * 0.5f,
                    cornerRadius, cornerRadius, ringPaint);
        } else {
            canvas.drawPath(ViewFadeHelper.createRoundRectPath(outerMargin + strokeWidth * 0.5f, outerMargin + strokeWidth * 0.5f, w - outerMargin - strokeWidth * 0.5f,
                    h - outerMargin - strokeWidth * 0.5f, cornerRadius, cornerRadius),
                    ringPaint);
        }
        // Centre point whose size comes entirely from the dot paint's stroke width.
        canvas.drawPoint(w * 0.5f, h * 0.5f, dotPaint);
    }

    private void setDotStrokeWidth(float dotStrokeWidth) {
        this.dotStrokeWidth = dotStrokeWidth;
        dotPaint.setStrokeWidth(dotStrokeWidth);
    }

    private void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        // SOLID keeps the shape opaque and blurs only outside its edge; one filter is shared by
        // both paints and rebuilt for each radius.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.SOLID);
        ringPaint.setMaskFilter(blurMaskFilter);
        dotPaint.setMaskFilter(blurMaskFilter);
    }

    private void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        ringPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Animates from the current radius over the shared activation duration; when the target is
     * already reached it only clears the field. The two width animators follow the same pattern.
     */
    private void animateBlurRadius(float targetRadius) {
        if (blurAnimator != null) {
            blurAnimator.cancel();
        }
        float startRadius = blurRadius;
        if (startRadius == targetRadius) {
            blurAnimator = null;
            return;
        }
        blurAnimator = ValueAnimator.ofFloat(blurRadius, targetRadius)
                .setDuration(AbstractPointerView.activationDuration);
        blurAnimator.addUpdateListener(BspCursorView.this::onBlurUpdate);
        blurAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                blurAnimator = null;
            }
        });
        blurAnimator.start();
    }

    private void animateStrokeWidth(float targetWidth) {
        if (strokeAnimator != null) {
            strokeAnimator.cancel();
        }
        float startWidth = strokeWidth;
        if (startWidth == targetWidth) {
            strokeAnimator = null;
            return;
        }
        strokeAnimator = ValueAnimator.ofFloat(strokeWidth, targetWidth)
                .setDuration(AbstractPointerView.activationDuration);
        strokeAnimator.addUpdateListener(BspCursorView.this::onStrokeUpdate);
        strokeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                strokeAnimator = null;
            }
        });
        strokeAnimator.start();
    }

    private void animateDotStrokeWidth(float targetWidth) {
        if (dotAnimator != null) {
            dotAnimator.cancel();
        }
        float startWidth = dotStrokeWidth;
        if (startWidth == targetWidth) {
            dotAnimator = null;
            return;
        }
        dotAnimator = ValueAnimator.ofFloat(dotStrokeWidth, targetWidth)
                .setDuration(AbstractPointerView.activationDuration);
        dotAnimator.addUpdateListener(BspCursorView.this::onDotUpdate);
        dotAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dotAnimator = null;
            }
        });
        dotAnimator.start();
    }

    /**
     * Each frame rebuilds the blur filter through setBlurRadius before redrawing.
     */
    private void onBlurUpdate(ValueAnimator va) {
        setBlurRadius((Float) va.getAnimatedValue());
        invalidate();
    }

    private void onStrokeUpdate(ValueAnimator va) {
        setStrokeWidth((Float) va.getAnimatedValue());
        invalidate();
    }

    private void onDotUpdate(ValueAnimator va) {
        setDotStrokeWidth((Float) va.getAnimatedValue());
        invalidate();
    }

    @Override
    public void setState(int state) {
        // 0 selects the idle look; every other state value selects the active look.
        if (state == 0) {
            animateBlurRadius(idleBlurRadius);
            animateStrokeWidth(idleBorderWidth);
            animateDotStrokeWidth(idleDotWidth);
        } else {
            animateBlurRadius(activeBlurRadius);
            animateStrokeWidth(activeBorderWidth);
            animateDotStrokeWidth(activeDotWidth);
        }
        super.setState(state);
    }
}
