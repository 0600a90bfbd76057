/*
 * A text view shown as a short-lived bubble that fades in and out with the bubble_toast_in and
 * bubble_toast_out animations. show() posts a delayed hide on the view's own message queue, and
 * hide() cancels any pending hide before animating out. The two methods share hideTask, which
 * holds the one hide callback that may be waiting.
 */
package com.jaldevan.application.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaldevan.application.R;

public class BubbleToastView extends AppCompatTextView {
    /**
     * Hide callback waiting on the queue, or null when none is scheduled.
     */
    private Runnable hideTask;
    public BubbleToastView(Context context) {
        super(context);
        init();
    }

    public BubbleToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubbleToastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {}

    public void hide() {
        if (hideTask != null) {
            removeCallbacks(hideTask);
            hideTask = null;
        }
        // The out animation plays only when the view was visible, so calling hide again does
        // nothing.
        if (getVisibility() == VISIBLE) {
            setVisibility(INVISIBLE);
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bubble_toast_out));
        }
    }

    // Shows the bubble (or keeps it shown) and hides it again after six seconds.
    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bubble_toast_in));
            hideTask = this::hide;
        }
        else {
            // When already visible, the pending hide is removed so that the six-second timer
            // restarts from now instead of two hides being queued.
            if (hideTask != null) {
                removeCallbacks(hideTask);
            }
            else {
                hideTask = this::hide;
            }
        }
        postDelayed(hideTask, 6000);
    }
}
