/*
 * Vertical SeekBarView whose geometry hooks all work on the y axis: height, translationY and touch
 * y. Dots and progress use top margins, and the outer view uses top and bottom margins. Values are
 * always reflected across the range before and after the base position math, whatever the layout
 * direction.
 */
package com.jaldevan.application.tool.view.seekbar.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarView;

public class VerticalStepSeekBar extends SeekBarView {

   public VerticalStepSeekBar(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   protected float getSliderSize(View view) {
      return view.getHeight();
   }

   @Override
   protected float getSliderPosition(View view) {
      return view.getTranslationY();
   }

   @Override
   protected float getTouchPosition(MotionEvent event) {
      return event.getY();
   }

   @Override
   protected void setDotMargin(FrameLayout.LayoutParams params, int dotMargin) {
      params.topMargin = dotMargin;
   }

   @Override
   protected void setOuterMargin(FrameLayout.LayoutParams params, int viewMargin) {
      params.topMargin = viewMargin;
      params.bottomMargin = viewMargin;
   }

   @Override
   protected void setProgressMargins(FrameLayout.LayoutParams params, int progressSize, int viewMargin) {
      params.height = progressSize;
      params.topMargin = viewMargin;
   }

   @Override
   protected void setSliderPosition(View view, float position) {
      view.setTranslationY(position);
   }

   @Override
   protected int getDotGravity() {
      return Gravity.CENTER_HORIZONTAL;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.seek_bar_vertical;
   }

   @Override
   protected int getViewSize() {
      return getHeight();
   }

   // Values grow from bottom to top
   @Override
   protected int positionToValue(float position) {
      // Reflecting with min + max - v reverses the base mapping: with min 0 and max 100, a base
      // value of 20 becomes 80. getPositionForValue applies the same reflection, so position and
      // value conversions remain inverses.
      return (getMaxValue() + getMinValue()) - super.positionToValue(position);
   }

   @Override
   public float getPositionForValue(int value) {
      return super.getPositionForValue((getMaxValue() + getMinValue()) - value);
   }
}
