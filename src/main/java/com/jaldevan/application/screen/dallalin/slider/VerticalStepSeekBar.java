/*
 * Runs a vertical stepped slider in which the top of the track is the highest step and the bottom
 * is step 0. The thumb is moved by translation, and a progress view is resized from the bottom
 * edge up to the thumb's centre. Touches on the track either select a step with a tap or, once the
 * thumb itself was pressed, drag it step by step, with scrolling of an enclosing container turned
 * off during the drag. Setter calls made before the first measured layout are stored as one
 * pending action and replayed from onLayout.
 */
package com.jaldevan.application.screen.dallalin.slider;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.ScrollDisabler;
import com.jaldevan.application.tool.ValueListener;

public class VerticalStepSeekBar extends RelativeLayout {

	/// views

	private View sliderArea;
	private View slider;
	private View progressView;

	private TextView titleText;
	private TextView valueText;

	private RepeatingButton plusButton;
	private RepeatingButton minusButton;

	/// fields

	private int currentStep = -1;
	/**
	 * Set only by a press on the thumb; while false, moves on the track are ignored and a release
	 * counts as a tap.
	 */
	private boolean dragging;
	/**
	 * Cached by onLayout and zero until both views are measured; the setters check for zero to
	 * defer their work.
	 */
	private float sliderHeight;
	private float areaHeight;

	private ValueAnimator animator;

	/**
	 * Lets the first setValueSmooth call jump straight into place instead of animating from the
	 * top.
	 */
	private boolean initialSnap = true;

	/**
	 * Holds at most one deferred setter call; a later call made before layout replaces it.
	 */
	private Runnable pendingAction;
	private ValueListener<Integer> valueChangeListener;
	private ActionListener actionListener;
	/**
	 * The default gives steps numbered 0 to 15.
	 */
	private int stepsCount = 16;
	private ScrollDisabler scrollDisabler;

	/// constructors

	public VerticalStepSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public VerticalStepSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	/// private methods

	private void setSliderPosition(float positionY) {
		slider.setTranslationY(positionY);

		ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
		// Progress runs from the bottom edge to the thumb's centre: with areaHeight 330,
		// sliderHeight 30 and positionY 80 it is 330 - 80 - 15 = 235 pixels.
		layoutParams.height = (int) (areaHeight - positionY - 0.5f * sliderHeight);
		progressView.requestLayout();
	}

	private void init(AttributeSet attrs) {
		inflate(getContext(), R.layout.vertical_seek_bar, this);
		sliderArea = findViewById(R.id.seek_bar_slider_area);
		slider = findViewById(R.id.seek_bar_slider);
		progressView = sliderArea.findViewById(R.id.seek_bar_progress_view);
		valueText = findViewById(R.id.seek_bar_value_text);
		titleText = findViewById(R.id.seek_bar_title_text);

		View plusButtonView = findViewById(R.id.seek_bar_plus);
		View minusButtonView = findViewById(R.id.seek_bar_minus);

		plusButton = new RepeatingButton(plusButtonView, () -> {
			if (actionListener != null) {
				actionListener.onPlus();
			}
		});
		minusButton = new RepeatingButton(minusButtonView, () -> {
			if (actionListener != null) {
				actionListener.onMinus();
			}
		});

		setupTouchListeners();

		if (attrs != null) {
			// Index 0 of the VerticalStepSeekBar styleable is read as the label; a TypedArray must
			// be recycled after use.
			TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalStepSeekBar);
			String labelText = styledAttributes.getString(0);
			if (labelText != null) {
				setLabelText(labelText);
			}
			styledAttributes.recycle();
		}
	}

	private int valueAtPosition(float positionY) {
		// Shifts the touch point from the thumb's centre to its top edge, the same reference the
		// translation uses.
		positionY -= 0.5f * sliderHeight;

		if (positionY <= 0) {
			return stepsCount - 1;
		} else if (positionY >= areaHeight - sliderHeight) {
			return 0;
		}

		// The result is inverted because translation grows downward. With 16 steps, areaHeight
		// 330, sliderHeight 30 and touch y 95, positionY becomes 80, 15 * 80 / 300 = 4, and the
		// step is 15 - 4 = 11.
		return stepsCount - 1 - Math.round((stepsCount - 1) * positionY / (areaHeight - sliderHeight));
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setupTouchListeners() {
		sliderArea.setOnTouchListener((view, event) -> {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (actionListener != null) {
						actionListener.onTouchStart(currentStep);
					}
					// Consuming the down event keeps the move and up events of this gesture coming
					// to the track.
					return true;
				case MotionEvent.ACTION_MOVE:
					if (dragging) {
						snapToStep(valueAtPosition(event.getY()));
					}
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					int value = valueAtPosition(event.getY());
					if (dragging) {
						snapToStep(value);
						dragging = false;
						if (scrollDisabler != null) {
							scrollDisabler.setScrollEnabled(true);
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						selectStep(value);
					}
					return false;
			}
			return false;
		});

		slider.setOnTouchListener((view, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				dragging = true;
				if (scrollDisabler != null) {
					scrollDisabler.setScrollEnabled(false);
				}
			}
			// The press is not consumed here; setting the flag is enough to arm dragging for the
			// track listener.
			return false;
		});
	}

	private void animateToStep(int step) {
		// Cancelling first stops the old update listener from moving the thumb, and the new
		// animation starts from wherever the thumb stopped.
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(slider.getTranslationY(), positionForStep(step)).setDuration(200);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(valueAnimator -> setSliderPosition((Float) valueAnimator.getAnimatedValue()));

		animator.start();

		// The step and its label change at once, before the 200 ms animation ends, so getValue
		// reports the target immediately; listeners are not notified here.
		setCurrentStepValue(step);
	}

	private float positionForStep(int step) {
		if (stepsCount < 2 || step == 0) {
			// With fewer than two steps every step sits at the bottom, which also avoids dividing
			// by zero below. Example: with 16 steps and a span of 300, step 11 gives (15 - 11) *
			// 300 / 15 = 80, matching valueAtPosition.
			return areaHeight - sliderHeight;
		} else if (step == stepsCount - 1) {
			return 0;
		} else {
			return (stepsCount - 1 - step) * (areaHeight - sliderHeight) / (stepsCount - 1);
		}
	}

	private void selectStep(int step) {
		// Re-selecting the current step neither animates nor notifies.
		if (step == currentStep) {
			return;
		}

		animateToStep(step);

		if (valueChangeListener != null) {
			valueChangeListener.onValueChanged(step);
		}
	}

	private void snapToStep(int step) {
		if (currentStep == step) {
			return;
		}

		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
		// Used while dragging: the thumb jumps without animation, and the listener hears every
		// step change.
		setSliderPosition(positionForStep(step));
		setCurrentStepValue(step);

		if (valueChangeListener != null) {
			valueChangeListener.onValueChanged(step);
		}
	}

	private void setCurrentStepValue(int value) {
		currentStep = value;
		valueText.setText(String.valueOf(currentStep));
	}

	/// overridden methods

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// These locals shadow the cached fields until the comparison below.
		float sliderHeight = slider.getHeight();
		float areaHeight = sliderArea.getHeight();
		// Before measurement one height is zero; leaving the cache untouched keeps the setters
		// deferring.
		if (areaHeight <= 0 || sliderHeight <= 0) {
			return;
		}

		boolean sliderSizeChanged = this.sliderHeight != sliderHeight;
		boolean areaSizeChanged = this.areaHeight != areaHeight;
		this.sliderHeight = sliderHeight;
		this.areaHeight = areaHeight;
		if (areaSizeChanged) {
			// When both heights change together, as on the first measured layout, the deferred
			// setter positions the thumb itself, so the reposition below is skipped.
			if (sliderSizeChanged && pendingAction != null) {
				pendingAction.run();
				pendingAction = null;
				return;
			}
			// Otherwise a new track height only moves the thumb to the same step's new position.
			if (currentStep >= 0) {
				setSliderPosition(positionForStep(currentStep));
			}
		}
	}

	/// public methods

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public void setLabelText(CharSequence labelText) {
		titleText.setText(labelText);
	}

	public void setScrollDisabler(ScrollDisabler scrollDisabler) {
		this.scrollDisabler = scrollDisabler;
	}

	public void setStepsCount(int stepsCount) {
		this.stepsCount = stepsCount;
	}

	public void setValue(int value) {
		// Jumps without animation or listener notification. A running animation is cancelled so it
		// cannot pull the thumb away afterwards.
		if (sliderHeight == 0 || areaHeight == 0) {
			pendingAction = () -> setValue(value);
			return;
		}

		pendingAction = null;
		if (currentStep != value) {
			if (animator != null && animator.isRunning()) {
				animator.cancel();
				animator = null;
			}
			setSliderPosition(positionForStep(value));
			setCurrentStepValue(value);
		}
	}

	public void setValueChangeListener(ValueListener<Integer> valueChangeListener) {
		this.valueChangeListener = valueChangeListener;
	}

	public void setValueExternalNotifyListener(int value) {
		if (sliderHeight == 0 || areaHeight == 0) {
			// A copy is needed because value is reassigned below and so cannot be captured by the
			// lambda directly.
			int pendingValue = value;
			pendingAction = () -> setValueExternalNotifyListener(pendingValue);
			return;
		}

		pendingAction = null;
		// Clamps into 0 to stepsCount - 1: with 16 steps, 20 becomes 15 and -3 becomes 0.
		// snapToStep then moves the thumb and notifies the listener.
		if (value < 0) {
			value = 0;
		} else if (value >= stepsCount) {
			value = stepsCount - 1;
		}

		if (currentStep != value) {
			if (animator != null && animator.isRunning()) {
				animator.cancel();
				animator = null;
			}
			snapToStep(value);
		}
	}

	public void setValueSmooth(int value) {
		if (sliderHeight == 0 || areaHeight == 0) {
			pendingAction = () -> setValueSmooth(value);
			return;
		}

		pendingAction = null;
		// Neither branch notifies the listener.
		if (currentStep != value) {
			if (initialSnap) {
				initialSnap = false;
				setSliderPosition(positionForStep(value));
				setCurrentStepValue(value);
			} else {
				animateToStep(value);
			}
		}
	}

	public void setValueSmoothAdaptive(int value) {
		if (sliderHeight == 0 || areaHeight == 0) {
			pendingAction = () -> setValueSmoothAdaptive(value);
			return;
		}

		pendingAction = null;
		if (currentStep != value) {
			// An animation in flight is redirected smoothly to the new target; when idle, the
			// thumb jumps instead.
			if (animator != null && animator.isRunning()) {
				animator.cancel();
				animator = null;
				// With animator already null, animateToStep starts a fresh animation from the
				// current translation, unless initialSnap is still set, in which case it jumps.
				setValueSmooth(value);
			} else {
				setSliderPosition(positionForStep(value));
				setCurrentStepValue(value);
			}
		}
	}

	public int getValue() {
		// -1 until a value has been applied.
		return currentStep;
	}

	public void stopRepeating() {
		plusButton.stop();
		minusButton.stop();
	}

	public void alignValueText() {
		// Layout params can be missing when this runs early; the call then retries through post.
		LayoutParams valuesLayoutParams = (LayoutParams) valueText.getLayoutParams();
		if (valuesLayoutParams == null) {
			post(this::alignValueText);
			return;
		}

		// Moves the value text to the start side of seek_bar_container, replacing its start margin
		// with a small_padding end margin.
		valuesLayoutParams.setMarginStart(0);
		valuesLayoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.small_padding));
		valuesLayoutParams.removeRule(END_OF);
		valuesLayoutParams.addRule(START_OF, R.id.seek_bar_container);
	}

}
