/*
 * Horizontal variant of SeekBarPanel. It answers the base class hooks with the horizontal control
 * layout, LinearLayout.HORIZONTAL orientation and vertical centering, so its children line up in
 * one row.
 */
package com.jaldevan.application.tool.view.seekbar.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarPanel;

import app.state2.ViewAlphaHelper;

public class HorizontalSeekBarControlView extends SeekBarPanel {

   public HorizontalSeekBarControlView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.seek_bar_horizontal_control_layout;
   }

   @Override
   protected int getViewGravity() {
      return Gravity.CENTER_VERTICAL;
   }

   @Override
   protected int getViewOrientation() {
      return LinearLayout.HORIZONTAL;
   }

   @Override
   public void setLockedAlpha(float alpha) {
      // The alpha goes straight to ViewAlphaHelper for this view. It is not stored for a later
      // lock.
      ViewAlphaHelper.applyAlpha(this, alpha);
   }
}
