/*
 * A tip bubble that starts hidden. When shown it fades in, pulses its alpha, then fades out by
 * itself after a pause; a tap fades it out early. show places the pointer along the top edge and
 * chains alpha steps through one listener that takes the next step from a queue. hide and show
 * both clear the view animator's listener before cancelling. onDraw paints a small triangular
 * pointer at the top edge, mirrored for right-to-left layouts.
 */
package com.jaldevan.application.tool.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaldevan.application.R;

import java.util.ArrayDeque;
import java.util.Queue;

import app.state2.InputUtils;
import android.animation.AnimatorListenerAdapter;

public class BubbleMessageView extends AppCompatTextView {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path pointerPath;
    /**
     * pointerBottom is the pointer's height, one pixel more than the extra top padding kept for
     * it. pointerMargin is the pointer's distance from the start edge.
     */
    private float pointerBottom, pointerMargin, pointerHalfWidth;

    public BubbleMessageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        setVisibility(View.GONE);
        setAlpha(0f);

        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        final Resources resources = getResources();
        final int sizeInputGap = resources.getDimensionPixelSize(R.dimen.side_padding);
        final int gap = resources.getDimensionPixelSize(R.dimen.side_half_padding);
        pointerBottom = sizeInputGap + 1;
        pointerHalfWidth = sizeInputGap * 0.5f;
        setBackgroundResource(R.drawable.bubble_message);
        // The extra side_padding at the top keeps the text below the pointer drawn on the top
        // edge.
        setPadding(gap, sizeInputGap + gap, gap, gap);
        setOnTouchListener(this::onBubbleTouch);
    }

    private boolean onBubbleTouch(final View v, final MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            hide();
        }
        // Every touch is consumed so none reaches views below; only the release hides the bubble.
        return true;
    }

    /**
     * A margin of zero or less falls back to double_padding.
     */
    private void setPointerMargin(float margin) {
        if (margin > 0f) {
            pointerMargin = margin;
        }
        else {
            pointerMargin = getResources().getDimension(R.dimen.double_padding);
        }
        // The path is created on the first show; until then onDraw draws no pointer.
        if (pointerPath == null) {
            pointerPath = new Path();
            pointerPath.setFillType(Path.FillType.EVEN_ODD);
        }
        else {
            pointerPath.reset();
        }
        invalidate();
    }

    public void hide() {
        if (getVisibility() == View.GONE) {
            return;
        }
        // Removing the listener before cancel stops a pending pulse or fade step from running its
        // end callback and chaining another step.
        animate().setListener(null).cancel();
        // Fade time scales with current opacity: alpha 0.6 gives 300 ms, and alpha 0 hides at
        // once.
        final int duration = (int) (getAlpha() * 500f);
        if (duration > 0) {
            animate()
                    .setStartDelay(0)
                    .alpha(0f)
                    .setDuration(duration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            // The view animator keeps its listener for later runs, so the listener
                            // is dropped here before it can fire again.
                            animate().setListener(null);
                            setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
        else {
            setAlpha(0f);
            setVisibility(View.GONE);
        }
    }

    public void show(final float pointerMargin) {
        animate().setListener(null).cancel();
        setVisibility(View.VISIBLE);
        setPointerMargin(pointerMargin);
        int count = 2;
        // Two rounds of 0.6 then 1 queue four steps after the fade-in, each 500 ms. The bubble
        // pulses for 2.5 s in all before the delayed fade-out.
        Queue<PulseStep> steps = new ArrayDeque<>(2);
        for (int i = 0; i < count; i++) {
            steps.add(new PulseStep(0.6f));
            steps.add(new PulseStep(1f));
        }
        animateAlpha(1f, 500, new PulseQueueListener(steps));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (pointerPath == null) {
            return;
        }

        final boolean rtl = !InputUtils.isLtr(getResources());
        final float fromX;
        if (rtl) {
            // In right-to-left layouts the margin is measured from the right edge and the triangle
            // opens to the left.
            fromX = getWidth() - pointerMargin;
        }
        else {
            fromX = pointerMargin;
        }
        // Traces a right triangle: a vertical side at fromX from the top edge down to
        // pointerBottom, then a base pointerHalfWidth wide toward the end side.
        pointerPath.reset();
        pointerPath.moveTo(fromX, 0.0f);
        pointerPath.lineTo(fromX, pointerBottom);
        final float toX;
        if (rtl) {
            toX = fromX - pointerHalfWidth;
        }
        else {
            toX = fromX + pointerHalfWidth;
        }
        pointerPath.lineTo(toX, pointerBottom);
        pointerPath.close();
        canvas.drawPath(pointerPath, fillPaint);
    }

    private void animateAlpha(final float targetAlpha, final int duration, final Animator.AnimatorListener listener) {
        // The automatic fade-out sets a start delay that would otherwise carry over to this step.
        animate()
                .setStartDelay(0)
                .alpha(targetAlpha)
                .setDuration(duration)
                .setListener(listener)
                .start();
    }

    private static class PulseStep {

        private final float alpha;
        private final int duration;

        public PulseStep(final float alpha) {
            this(alpha, 500);
        }

        public PulseStep(final float alpha, final int duration) {
            this.alpha = alpha;
            this.duration = duration;
        }
    }

    private class PulseQueueListener extends AnimatorListenerAdapter {

        private final Queue<PulseStep> steps;

        public PulseQueueListener(final Queue<PulseStep> steps) {
            this.steps = steps;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // An empty queue ends the pulse: wait 4 s, fade out over 500 ms, then go GONE.
            final PulseStep step = steps.poll();
            if (step != null) {
                animateAlpha(step.alpha, step.duration, this);
            }
            else {
                animate()
                        .setStartDelay(4000)
                        .alpha(0f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(final Animator animation) {
                                setVisibility(View.GONE);
                            }
                        })
                        .start();
            }
        }
    }
}
