/*
 * A row that, when locked, takes all touches away from its children and dims itself to quarter
 * opacity.
 */
package com.jaldevan.application.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.state2.ViewAlphaHelper;
import app.state2.SeekBarButtons;

public class LockableLinearLayout extends LinearLayout implements SeekBarButtons {

  private boolean locked;

  public LockableLinearLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setLocked(final boolean locked) {
    if (this.locked != locked) {
      this.locked = locked;
      setAlpha(locked ? 0.25f : 1f);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(final MotionEvent ev) {
    // Intercepting while locked routes touches to this layout instead of the children; a child in
    // mid-gesture receives a cancel.
    return super.onInterceptTouchEvent(ev) || locked;
  }

  @Override
  public void setLockedAlpha(final float alpha) {
    ViewAlphaHelper.applyAlpha(this, alpha);
  }
}
