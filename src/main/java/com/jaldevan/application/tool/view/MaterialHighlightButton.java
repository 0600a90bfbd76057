/*
 * Draws attention to the button by pulsing its outline between its normal width and three times
 * that width. Each step is a ValueAnimator from the current width to a target, and a listener
 * takes the next target from a queue when a step ends. cancelAnimation removes the listeners,
 * stops the running step and restores the normal width. It runs when the queue empties or the
 * button is disabled.
 */
package com.jaldevan.application.tool.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayDeque;
import java.util.Queue;

import app.state2.ViewAlphaHelper;
import android.animation.AnimatorListenerAdapter;

public class MaterialHighlightButton extends MaterialLockableButton {

    private ValueAnimator strokeAnimator;
    private int baseStrokeWidth;

    public MaterialHighlightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startHighlight() {
        cancelAnimation();
        // The normal width is captured only once, so a highlight restarted mid-pulse does not take
        // a widened stroke as its base.
        if (baseStrokeWidth == 0) {
            baseStrokeWidth = getStrokeWidth();
        }
        int targetStrokeWidth = baseStrokeWidth * 3;
        final int repeatCount = 2;
        Queue<StrokeStep> steps = new ArrayDeque<>(2);
        // Example with base 2: the widths go 6, then 2, 6, 2, 6, 2, each step lasting 500 ms, so a
        // highlight takes 3 s.
        steps.add(new StrokeStep(baseStrokeWidth));
        for (int i = 0; i < repeatCount; i++) {
            steps.add(new StrokeStep(targetStrokeWidth));
            steps.add(new StrokeStep(baseStrokeWidth));
        }
        animateStrokeWidth(targetStrokeWidth, 500, new StrokeQueueListener(steps));
    }

    private void animateStrokeWidth(final int strokeWidth, final int duration, final Animator.AnimatorListener animatorListener) {
        // Each step starts from the current width, so the steps stay continuous even after an
        // interruption.
        strokeAnimator = ValueAnimator.ofInt(getStrokeWidth(), strokeWidth).setDuration(duration);
        strokeAnimator.addUpdateListener(this::updateStrokeWidth);
        strokeAnimator.addListener(animatorListener);
        strokeAnimator.start();
    }

    private void updateStrokeWidth(final ValueAnimator valueAnimator) {
        final int strokeWidth = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        setStrokeWidth(strokeWidth);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            cancelAnimation();
        }
    }

    public void cancelAnimation() {
        if (strokeAnimator != null) {
            // Listeners are removed before cancel, because cancel fires the end callback and would
            // otherwise start the next queued step.
            strokeAnimator.removeAllUpdateListeners();
            strokeAnimator.removeAllListeners();
            strokeAnimator.cancel();
            strokeAnimator = null;
            setStrokeWidth(baseStrokeWidth);
        }
    }

    @Override
    public void setLockedAlpha(final float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }

    private static class StrokeStep {

        private final int width, duration;

        public StrokeStep(int width) {
            this(width, 500);
        }

        private StrokeStep(int width, int duration) {
            this.width = width;
            this.duration = duration;
        }
    }

    private class StrokeQueueListener extends AnimatorListenerAdapter {

        private final Queue<StrokeStep> steps;

        public StrokeQueueListener(final Queue<StrokeStep> steps) {
            this.steps = steps;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            final StrokeStep step = steps.poll();
            if (step != null) {
                animateStrokeWidth(step.width, step.duration, this);
            }
            else {
                cancelAnimation();
            }
        }
    }
}
