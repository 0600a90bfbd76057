/*
 * Wraps a HorizontalSeekBarControlView with a start label, an end label and an arrow marker,
 * inflated from one layout and stacked vertically. Nearly every RangeSeekBarControls call is
 * forwarded to the inner control, and this view itself handles the labels, the arrow that marks
 * the anchor value, and locking. Setting an anchor places the arrow at once if this view and the
 * arrow already have widths. Otherwise it stores the placement as a pending action, which onLayout
 * runs once this view has a width. While locked, touches are consumed before reaching any child
 * and the view is dimmed.
 */
package com.jaldevan.application.tool.view.seekbar.horizontal;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.seekbar.base.RangeSeekBarControls;
import com.jaldevan.application.tool.view.seekbar.base.ValueFormatter;

import app.state2.InputUtils;
import app.state2.ValueListener;
import app.state2.ScrollStateListener;

import app.attrs.AttrIds;

import app.seekbar.dot.DotValue;

public class HorizontalSeekBarExtendedControlView extends LinearLayout implements RangeSeekBarControls {

   /**
    * Marker shown at the anchor value. Clicking it animates the bar to that anchor.
    */
   private View arrowView;

   private TextView endLabel;

   /**
    * Current lock state. dispatchTouchEvent reads it, and setLocked changes alpha only when it
    * flips.
    */
   private boolean locked;

   private float lockedAlpha = 0.25F;

   /**
    * Arrow placement waiting for a measured width. setArrowValuePosition sets it, and onLayout
    * runs it once and clears it. Each new anchor clears it first, so an older anchor is never
    * applied later.
    */
   private Runnable pendingArrowAction;

   private HorizontalSeekBarControlView seekBarControl;

   private TextView startLabel;

   public HorizontalSeekBarExtendedControlView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initViews(attrs);
   }

   /**
    * Turns the anchor into a pixel position on the inner seek bar, then subtracts half the arrow
    * width so the arrow's center sits on the value. For example, a position of 120 with a 24 px
    * arrow gives translationX 108. The arrow must already have a width for this to be right.
    */
   private void positionArrow(int anchorValue) {
      // Center the arrow under the anchor value
      float arrowPosition = this.seekBarControl.getSeekBarView().getPositionForValue(anchorValue) - this.arrowView.getWidth() * 0.5F;
      this.arrowView.setTranslationX(arrowPosition);
      this.arrowView.setVisibility(View.VISIBLE);
   }

   /**
    * Inflates the layout into this view, finds the children and wires the label clicks, then
    * applies styled attributes. With null attrs it returns early, so the button icons and label
    * texts stay as the layout defines them.
    */
   private void initViews(AttributeSet attrs) {
      setOrientation(VERTICAL);
      inflate(getContext(), R.layout.seek_bar_horizontal_extended_control_layout, this);

      this.seekBarControl = findViewById(R.id.horizontal_seek_bar_control);
      this.arrowView = findViewById(R.id.horizontal_seek_bar_control_arrow);
      this.startLabel = findViewById(R.id.horizontal_seek_bar_control_start_label);
      this.endLabel = findViewById(R.id.horizontal_seek_bar_control_end_label);

      this.startLabel.setOnClickListener(v -> onStartLabelClicked(v));
      this.endLabel.setOnClickListener(v -> onEndLabelClicked(v));

      if (attrs == null) return;

      // In LTR, increase defaults to the left chevron and decrease to the right chevron. RTL swaps
      // the two.
      boolean inverseIcons = !InputUtils.isLtr(getResources());

      int defaultIncreaseButton = inverseIcons ? R.drawable.ic_chevron_right_primary_dark_24dp : R.drawable.ic_chevron_left_primary_dark_24dp;
      int defaultDecreaseButton = inverseIcons ? R.drawable.ic_chevron_left_primary_dark_24dp : R.drawable.ic_chevron_right_primary_dark_24dp;

      TypedArray attrValues = getContext().obtainStyledAttributes(attrs, AttrIds.horizontalSeekBarExtendedControlView);

      // Indices follow AttrIds.horizontalSeekBarExtendedControlView: 0 is the decrease icon, 1 the
      // increase icon, 2 the end label text and 3 the start label text.
      int decreaseSrc = attrValues.getResourceId(0, defaultDecreaseButton);
      this.seekBarControl.setDecreaseButtonSrc(decreaseSrc);

      int increaseSrc = attrValues.getResourceId(1, defaultIncreaseButton);
      this.seekBarControl.setIncreaseButtonSrc(increaseSrc);

      String startLabelText = attrValues.getString(3);
      // Missing or empty text leaves the label's layout text in place.
      if (!TextUtils.isEmpty(startLabelText)) setStartText(startLabelText);

      String endLabelText = attrValues.getString(2);
      if (!TextUtils.isEmpty(endLabelText)) setEndText(endLabelText);

      // The TypedArray has to be recycled once all values are read.
      attrValues.recycle();
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);

      // Position the arrow once the view has a width
      if (this.pendingArrowAction != null && getWidth() > 0) {
         this.pendingArrowAction.run();
         this.pendingArrowAction = null;
      }
   }

   @Override
   public void setAnchorValue(Integer anchorValue) {
      // The inner control gets the anchor first, then the arrow is placed or hidden from the same
      // value.
      this.seekBarControl.setAnchorValue(anchorValue);
      setArrowValuePosition(anchorValue);

      // A null anchor (no anchor) hides neither label.
      if (anchorValue == null) return;
      // The Integer is unboxed here, so this compares values. An anchor equal to the minimum hides
      // the start label, and one equal to the maximum hides the end label. Nothing in this class
      // makes a hidden label visible again.
      if (anchorValue == getMinValue()) this.startLabel.setVisibility(GONE);
      else if (anchorValue == getMaxValue()) this.endLabel.setVisibility(GONE);
   }

   /**
    * Drops any pending placement first. A null anchor only hides the arrow. Otherwise the click
    * listener is rebound to the new anchor, and the arrow is placed now or deferred to onLayout.
    */
   public void setArrowValuePosition(Integer anchorValue) {
      this.pendingArrowAction = null;

      if (anchorValue == null) {
         this.arrowView.setVisibility(INVISIBLE);
         return;
      }

      this.arrowView.setOnClickListener(v -> onArrowClicked(anchorValue, v));

      // A zero width on either this view or the arrow defers the work, since centering needs the
      // arrow's width.
      if (getWidth() != 0 && this.arrowView.getWidth() != 0) {
         positionArrow(anchorValue);
         return;
      }

      this.pendingArrowAction = () -> positionArrowDeferred(anchorValue);
   }

   @Override
   public void setLocked(boolean locked) {
      // Only a real change touches alpha. Calling again with the same state does nothing.
      if (this.locked != locked) {
         this.locked = locked;
         setAlpha(locked ? this.lockedAlpha : 1.0F);
      }
   }

   /**
    * The start label animates to the inner control's minimum and the end label to its maximum.
    */
   private void onStartLabelClicked(View view) {
      this.seekBarControl.animateToValue(this.seekBarControl.getMinValue());
   }

   private void onEndLabelClicked(View view) {
      this.seekBarControl.animateToValue(this.seekBarControl.getMaxValue());
   }

   /**
    * Uses the anchor captured when the listener was bound, not the control's current anchor.
    */
   private void onArrowClicked(Integer anchorValue, View v) {
      animateToValue(anchorValue);
   }

   private void positionArrowDeferred(Integer anchorValue) {
      positionArrow(anchorValue);
   }

   @Override
   public void setIncreaseAction(int interval, Runnable action) {
      this.seekBarControl.setIncreaseAction(interval, action);
   }

   @Override
   public void setDecreaseAction(int interval, Runnable action) {
      this.seekBarControl.setDecreaseAction(interval, action);
   }

   @Override
   public void clear() {
      this.seekBarControl.clear();
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent motionEvent) {
      // Swallow all touches while locked
      return (this.locked) ? true : super.dispatchTouchEvent(motionEvent);
   }

   @Override
   public void animateToValue(int value) {
      this.seekBarControl.animateToValue(value);
   }

   @Override
   public void setValue(int value, boolean animate) {
      this.seekBarControl.setValue(value, animate);
   }

   @Override
   public int getAnchorValue() {
      return this.seekBarControl.getAnchorValue();
   }

   @Override
   public int getMaxValue() {
      return this.seekBarControl.getMaxValue();
   }

   @Override
   public int getMinValue() {
      return this.seekBarControl.getMinValue();
   }

   @Override
   public int getValue() {
      return this.seekBarControl.getValue();
   }

   @Override
   public void initialize() {
      this.seekBarControl.initialize();
   }

   @Override
   public void setDecreaseButtonActive(boolean active) {
      this.seekBarControl.setDecreaseButtonActive(active);
   }

   @Override
   public void setDecreaseButtonEnabled(boolean active) {
      this.seekBarControl.setDecreaseButtonEnabled(active);
   }

   @Override
   public void setDecreaseButtonSrc(int imageRes) {
      this.seekBarControl.setDecreaseButtonSrc(imageRes);
   }

   @Override
   public void setDevValueFormatter(ValueFormatter valueFormatter) {
      this.seekBarControl.setDevValueFormatter(valueFormatter);
   }

   @Override
   public void setDotPositions(DotValue... dotPositions) {
      this.seekBarControl.setDotPositions(dotPositions);
   }

   @Override
   public void setEndText(CharSequence endText) {
      this.endLabel.setText(endText);
   }

   @Override
   public void setIncreaseButtonEnabled(boolean active) {
      this.seekBarControl.setIncreaseButtonEnabled(active);
   }

   @Override
   public void setIncreaseButtonSrc(int imageRes) {
      this.seekBarControl.setIncreaseButtonSrc(imageRes);
   }

   @Override
   public void setLockedAlpha(float alpha) {
      // The new alpha is only stored. It shows on the next switch into the locked state, not on a
      // view that is already locked.
      this.lockedAlpha = alpha;
   }

   @Override
   public void setMaxValue(int maxValue) {
      this.seekBarControl.setMaxValue(maxValue);
   }

   @Override
   public void setMinValue(int minValue) {
      this.seekBarControl.setMinValue(minValue);
   }

   @Override
   public void setPointerActionUpListener(ValueListener listener) {
      this.seekBarControl.setPointerActionUpListener(listener);
   }

   @Override
   public void setScrollStateListener(ScrollStateListener listener) {
      this.seekBarControl.setScrollStateListener(listener);
   }

   @Override
   public void setStartText(CharSequence startText) {
      this.startLabel.setText(startText);
   }

   @Override
   public void setValueApplyListener(ValueListener listener) {
      this.seekBarControl.setValueApplyListener(listener);
   }

   @Override
   public void setValueChangeListener(ValueListener listener) {
      this.seekBarControl.setValueChangeListener(listener);
   }
}
