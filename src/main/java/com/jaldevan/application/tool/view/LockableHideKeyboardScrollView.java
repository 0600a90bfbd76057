/*
 * A keyboard-hiding scroll view with a scrolling switch. While off, it does not intercept its
 * children's touches and does not accept a new gesture of its own. Events of a gesture already
 * under way still reach the normal handling.
 */
package com.jaldevan.application.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.state2.ScrollStateListener;

import com.jaldevan.application.tool.view.gesturedetect.HideKeyboardScrollView;

public class LockableHideKeyboardScrollView extends HideKeyboardScrollView implements ScrollStateListener {

    private boolean scrollEnabled = true;

    public LockableHideKeyboardScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrollEnabled(final boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Refusing ACTION_DOWN keeps this view from owning a new gesture, so the rest of
                // that gesture is not delivered here.
                return scrollEnabled && super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }
}
