/*
 * Vertical variant of SeekBarPanel. It answers the base class hooks with the vertical control
 * layout, LinearLayout.VERTICAL orientation and horizontal centering, so its children stack in one
 * column.
 */
package com.jaldevan.application.tool.view.seekbar.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarPanel;

import app.state2.ViewAlphaHelper;

public class VerticalSeekBarControlView extends SeekBarPanel {

   public VerticalSeekBarControlView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.seek_bar_vertical_control_layout;
   }

   @Override
   protected int getViewGravity() {
      return Gravity.CENTER_HORIZONTAL;
   }

   @Override
   protected int getViewOrientation() {
      return LinearLayout.VERTICAL;
   }

   @Override
   public void setLockedAlpha(float alpha) {
      // The alpha is applied to this view at once through ViewAlphaHelper rather than kept for a
      // later lock.
      ViewAlphaHelper.applyAlpha(this, alpha);
   }
}
