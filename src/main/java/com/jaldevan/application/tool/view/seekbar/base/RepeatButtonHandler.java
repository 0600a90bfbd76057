/*
 * Turns a view into a button that runs an action once per tap and repeatedly while held. A tap
 * runs the action and then the release action. A long press schedules run(), which runs the action
 * and reposts itself every interval milliseconds until a touch up or cancel removes it. The
 * pressed flag records an active hold, so that the release action runs once for it.
 */
package com.jaldevan.application.tool.view.seekbar.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
public class RepeatButtonHandler
    implements Runnable
{
    private final View view;
    private final int interval;
    private final Runnable action;
    private Runnable releaseAction;
    /**
     * True from a long press until the hold ends through a touch up, a cancel or stop().
     */
    private boolean pressed;

    public RepeatButtonHandler(View view, int interval, Runnable action)
    {
        this.view = view;
        this.action = action;
        this.interval = interval;

        view.setOnClickListener(this::onClick);
        view.setOnLongClickListener(clickedView -> this.onLongClick(interval, clickedView));
        view.setOnTouchListener(this::onTouch);
    }

    private void onClick(View view)
    {
        this.action.run();
        if (releaseAction != null) {
            releaseAction.run();
        }
    }

    private boolean onLongClick(int interval, View view)
    {
        view.postDelayed(this, interval);
        pressed = true;
        return false;
    }

    private boolean onTouch(View view, MotionEvent event)
    {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.removeCallbacks(this);
            // The hold is over, so a later stop() must not run the release action again.
            pressed = false;
            if (action == MotionEvent.ACTION_CANCEL && this.releaseAction != null) {
                releaseAction.run();

            }
        }
        // Returning false leaves the event to the view's own click and long-click handling.
        return false;
    }

    public void stop()
    {
        if (pressed) {
            pressed = false;
            if (releaseAction != null) {
                releaseAction.run();
            }
        }
        view.removeCallbacks(this);
    }

    public void setRepeatEnabled(boolean enabled)
    {
        // Only a real change stops the repeat, so sending the current state again leaves a running
        // hold alone.
        if (view.isEnabled() != enabled) {
            stop();
            view.setEnabled(enabled);
        }
    }

    @Override
    public void run()
    {
        action.run();
        view.postDelayed(this, interval);
    }

    public void setReleaseAction(Runnable releaseAction) { this.releaseAction = releaseAction;}
}
