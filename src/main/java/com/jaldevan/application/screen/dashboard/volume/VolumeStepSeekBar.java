/*
 * Runs a horizontal stepped slider whose value goes from minValue on the left to maxValue on the
 * right. The thumb is moved by translation, and a progress view is widened up to its centre. Touch
 * handling is given to two listener classes constructed with this view; the package-private fields
 * and final methods can be reached from classes in this package. setValue calls made before the
 * first measured layout are stored and replayed from onLayout.
 */
package com.jaldevan.application.screen.dashboard.volume;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.ScrollDisabler;
import com.jaldevan.application.tool.ValueListener;

import java.util.Locale;

/**
 * A simple, sequential seek bar with one slider which can position itself on steps from min to max value.
 */
public class VolumeStepSeekBar extends FrameLayout {

	/// views

	View slider;
	View sliderArea;
	private View progressView;
	private TextView valueText;

	/// fields

	private int maxValue = 15;
	private int minValue;
	private ValueListener<Integer> valueChangeListener;

	private int currentValue;

	/**
	 * Package-private, like the sizes and scrollDisabler below, so classes in this package can
	 * reach it.
	 */
	boolean dragging;
	float sliderWidth;
	float areaWidth;

	/**
	 * Holds at most one deferred setValue call; a newer call replaces it.
	 */
	private Runnable pendingAction;

	private boolean valueTextShown;
	ScrollDisabler scrollDisabler;

	/// constructors

	public VolumeStepSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VolumeStepSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/// private methods

	private void setSliderPosition(float positionX) {
		slider.setTranslationX(positionX);

		ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
		// With sliderWidth 30 and positionX 100, the progress ends at the thumb's centre, 115
		// pixels.
		layoutParams.width = (int) (positionX + 0.5f * sliderWidth);
		progressView.requestLayout();
	}

	private float positionForValue(int value) {
		// Values outside the range are pinned to the ends. Example: min 0, max 15, areaWidth 330,
		// sliderWidth 30 and value 5 give 5 * 300 / 15 = 100.
		if (getStepsCount() < 2 || value <= minValue) {
			return 0;
		} else if (value >= maxValue) {
			return areaWidth - sliderWidth;
		} else {
			return (value - minValue) * (areaWidth - sliderWidth) / (getStepsCount() - 1);
		}
	}

	private int valueAtPosition(float positionX) {
		// Measures from the thumb's left edge, matching the translation.
		positionX -= 0.5f * sliderWidth;

		if (positionX <= 0) {
			return minValue;
		} else if (positionX >= areaWidth - sliderWidth) {
			return maxValue;
		}

		// Inverse of positionForValue: touch x 115 gives 100, then 15 * 100 / 300 = 5, plus
		// minValue.
		return minValue + Math.round((getStepsCount() - 1) * positionX / (areaWidth - sliderWidth));
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setupTouchListeners() {
		sliderArea.setOnTouchListener(new TrackTouchListener(this));
		slider.setOnTouchListener(new ThumbTouchListener(this));
	}

	private void init() {
		inflate(getContext(), R.layout.volume_seek_bar, this);
		sliderArea = findViewById(R.id.seek_bar_slider_area);
		slider = findViewById(R.id.seek_bar_slider);
		progressView = sliderArea.findViewById(R.id.seek_bar_progress_view);
		valueText = findViewById(R.id.seek_bar_value_text);

		setupTouchListeners();
	}

	/**
	 * Animates from the current translation, sets the value at once and notifies the listener;
	 * nothing happens if the value is unchanged.
	 */
	final void animateToValue(int value) {
		if (value != currentValue) {
			ValueAnimator animation = ValueAnimator.ofFloat(slider.getTranslationX(),
					positionForValue(value)).setDuration(200);
			animation.setInterpolator(new DecelerateInterpolator());
			animation.addUpdateListener(valueAnimator ->
					setSliderPosition((Float) valueAnimator.getAnimatedValue()));

			animation.start();
			setCurrentValue(value);

			if (valueChangeListener != null) {
				valueChangeListener.onValueChanged(value);
			}
		}
	}

	/**
	 * Works like animateToValue but moves the thumb without animation.
	 */
	final void jumpToValue(int value) {
		if (currentValue != value) {
			setSliderPosition(positionForValue(value));
			setCurrentValue(value);

			if (valueChangeListener != null) {
				valueChangeListener.onValueChanged(value);
			}
		}
	}

	private int getStepsCount() {
		// Both ends count, so 0 to 15 is 16 steps.
		return maxValue - minValue + 1;
	}

	private void setCurrentValue(int currentValue) {
		this.currentValue = currentValue;
		// The label is refreshed only while it is shown, for example "(5)".
		if (valueTextShown) {
			valueText.setText(String.format(Locale.ENGLISH, "(%d)", this.currentValue));
		}
	}

	/// overridden methods

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		float sliderWidth = slider.getWidth();
		float areaWidth = sliderArea.getWidth();
		// Zero sizes mean the views are not yet measured; the cache stays zero and setValue keeps
		// deferring.
		if (areaWidth <= 0 || sliderWidth <= 0) {
			return;
		}

		boolean sliderSizeChanged = this.sliderWidth != sliderWidth;
		boolean areaSizeChanged = this.areaWidth != areaWidth;
		this.sliderWidth = sliderWidth;
		this.areaWidth = areaWidth;
		// The deferred call runs only when both widths change in the same pass, as on the first
		// measured layout.
		if (sliderSizeChanged && areaSizeChanged && pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	/// public methods

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public void setScrollDisabler(ScrollDisabler scrollDisabler) {
		this.scrollDisabler = scrollDisabler;
	}

	public void setValue(int value) {
		// Sets the value without animation or notification; before layout the call is stored for
		// onLayout.
		if (sliderWidth == 0 || areaWidth == 0) {
			pendingAction = () -> setValue(value);
			return;
		}

		pendingAction = null;
		if (currentValue != value) {
			setSliderPosition(positionForValue(value));
			setCurrentValue(value);
		}
	}

	public void setValueChangeListener(ValueListener<Integer> valueChangeListener) {
		this.valueChangeListener = valueChangeListener;
	}

	public void setValueTextShown(boolean valueTextShown) {
		this.valueTextShown = valueTextShown;
		// GONE also removes the label from the layout.
		valueText.setVisibility(valueTextShown ? View.VISIBLE : View.GONE);
	}

}
