/*
 * Horizontal SeekBarView whose geometry hooks all work on the x axis: width, translationX and
 * touch x. Dots and progress are placed with absolute left margins, while the outer view uses
 * start and end margins. In right-to-left layouts, values are mirrored on the way into and out of
 * the base position math, so the base mapping runs reversed.
 */
package com.jaldevan.application.tool.view.seekbar.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarView;

public class HorizontalStepSeekBar extends SeekBarView {

   public HorizontalStepSeekBar(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   private boolean isLtr() {
      return (getLayoutDirection() == LAYOUT_DIRECTION_LTR);
   }

   @Override
   protected float getSliderSize(View view) {
      return view.getWidth();
   }

   @Override
   protected float getSliderPosition(View view) {
      return view.getTranslationX();
   }

   @Override
   protected float getTouchPosition(MotionEvent event) {
      return event.getX();
   }

   @Override
   protected void setDotMargin(FrameLayout.LayoutParams params, int dotMargin) {
      // Positions are already mirrored in RTL, so the dot is placed from the left edge like the
      // progress bar.
      params.leftMargin = dotMargin;
   }

   @Override
   protected void setOuterMargin(FrameLayout.LayoutParams params, int viewMargin) {
      params.setMarginStart(viewMargin);
      params.setMarginEnd(viewMargin);
   }

   @Override
   protected void setProgressMargins(FrameLayout.LayoutParams params, int progressSize, int viewMargin) {
      params.width = progressSize;
      // The progress bar gets an explicit width and an absolute left offset, unlike the outer
      // margins, which follow layout direction.
      params.leftMargin = viewMargin;
   }

   @Override
   protected void setSliderPosition(View view, float position) {
      view.setTranslationX(position);
   }

   @Override
   protected int getDotGravity() {
      return Gravity.LEFT | Gravity.CENTER_VERTICAL;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.seek_bar_horizontal;
   }

   @Override
   protected int getViewSize() {
      return getWidth();
   }

   // Values are mirrored in right-to-left layouts
   @Override
   public float getPositionForValue(int value) {
      // Mirroring reflects a value across the range: with min 0 and max 10, value 3 becomes 7.
      // Reflecting twice gives back the original, and positionToValue applies the same reflection,
      // so the two directions stay consistent.
      return super.getPositionForValue(isLtr() ? value : (getMaxValue() + getMinValue()) - value);
   }

   @Override
   protected int positionToValue(float position) {
      int value = super.positionToValue(position);
      return isLtr() ? value : (getMaxValue() + getMinValue()) - value;
   }
}
