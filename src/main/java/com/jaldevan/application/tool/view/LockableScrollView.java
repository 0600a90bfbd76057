/*
 * NestedScrollView with a scrolling switch. While off, it leaves touches to its children and
 * refuses to start a gesture itself, but events of a gesture begun earlier pass to normal
 * handling.
 */
package com.jaldevan.application.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import app.state2.ScrollStateListener;

public class LockableScrollView extends NestedScrollView implements ScrollStateListener {

  private boolean scrollEnabled = true;

  public LockableScrollView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setScrollEnabled(final boolean scrollEnabled) {
    this.scrollEnabled = scrollEnabled;
  }

  @Override
  public boolean onInterceptTouchEvent(final MotionEvent ev) {
    // With scrolling off this returns false without consulting the superclass.
    return scrollEnabled && super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        return scrollEnabled && super.onTouchEvent(ev);
      default:
        return super.onTouchEvent(ev);
    }
  }
}
