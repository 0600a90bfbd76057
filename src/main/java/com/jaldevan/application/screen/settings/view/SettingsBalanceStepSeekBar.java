/*
 * A stepped horizontal seek bar, 31 steps by default, whose progress bar grows from the track
 * centre to the thumb centre on either side. Input comes from three buttons (first, middle and
 * last step), taps on the track and drags that start on the thumb. Buttons and taps animate the
 * thumb, drags move it at once, and both notify the ValueListener, while setValue and
 * setValueSmooth change it without notifying. Step positions need the thumb and track widths that
 * onLayout records, so a value set before layout is kept in pendingAction and applied later. While
 * a drag runs, the optional ScrollStateListener has parent scrolling turned off.
 */
package com.jaldevan.application.screen.settings.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldevan.application.R;

import app.state2.ScrollStateListener;
import app.state2.ValueListener;

public class SettingsBalanceStepSeekBar extends FrameLayout {
    /**
     * Set by ACTION_DOWN on the thumb and cleared by ACTION_UP or ACTION_CANCEL on the track area.
     */
    private boolean dragging;
    /**
     * Both widths stay zero until a layout where thumb and track have a width; setValue uses the
     * zero to decide whether to defer.
     */
    private float presetThumbWidth;
    private float presetTrackWidth;
    
    /**
     * Starts at 0, so setting value 0 before any change is a no-op.
     */
    private int currentStep;
    private int stepsCount = 31;
    
    private boolean valueTextShown;

    private View progressView;
    private View slider;
    private View sliderArea;
    private TextView valueText;

    /**
     * Holds only the latest deferred value, because each deferred call replaces it.
     */
    private Runnable pendingAction;
    
    private ScrollStateListener scrollDisabler;

    private ValueListener valueChangeListener;


    public SettingsBalanceStepSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    public SettingsBalanceStepSeekBar(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        inflate(getContext(), R.layout.settings_balance_seek_bar, this);
        sliderArea = findViewById(R.id.seek_bar_slider_area);
        slider = sliderArea.findViewById(R.id.seek_bar_slider);
        progressView = sliderArea.findViewById(R.id.seek_bar_progress_view);
        View leftButton = findViewById(R.id.settings_balance_slider_left_button);
        View midButton = findViewById(R.id.settings_balance_slider_mid_button);
        View rightButton = findViewById(R.id.settings_balance_slider_right_button);
        valueText = findViewById(R.id.seek_bar_value_text);

        leftButton.setOnClickListener((v) -> selectStep(0));
        rightButton.setOnClickListener((v) -> selectStep(stepsCount - 1));
        midButton.setOnClickListener((v) -> selectStep((stepsCount - 1) / 2));

        setupTouchListeners();
    }


    /**
     * The progress view spans from the track centre to the thumb centre. For example, with track
     * 300, thumb 20 and x 50, the thumb centre 60 is left of 150, so progress runs from 60 to 150.
     */
    private void moveThumb(float x) {
        slider.setTranslationX(x);
        if (x + slider.getWidth() * 0.5f < sliderArea.getWidth() * 0.5f) {
            progressView.setLeft((int) (x + slider.getWidth() * 0.5f));
            progressView.setRight((int) (sliderArea.getWidth() * 0.5f));
        } else {
            progressView.setRight((int) (x + slider.getWidth() * 0.5f));
            progressView.setLeft((int) (sliderArea.getWidth() * 0.5f));
        }
    }


    /**
     * Measures from the thumb centre, so the usable travel is the track width minus the thumb
     * width, and clamps at both ends.
     */
    private int stepFromPosition(float x) {
        x -= presetThumbWidth * 0.5f;
        if (x <= 0) {
            return 0;
        } else if (x >= presetTrackWidth - presetThumbWidth) {
            return stepsCount - 1;
        } else {
            // Example: track 320, thumb 20, 31 steps, touch at 160 becomes 150, and round(30 * 150
            // / 300) gives step 15.
            return Math.round((stepsCount - 1) * x / (presetTrackWidth - presetThumbWidth));
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners() {
        // Handles taps and drag moves on the whole track, including touches that began on the
        // thumb.
        sliderArea.setOnTouchListener((v, event) -> {
            float x = event.getX();

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        int step = stepFromPosition(x);
                        dragToStep(step);
                    }
                    return true;

                // Returning true claims the gesture, so the later MOVE and UP events reach this
                // listener.
                case MotionEvent.ACTION_DOWN:
                    return true;

                // A release without a drag counts as a tap and animates to the tapped step. After
                // a drag, the final step is applied at once and scrolling is turned back on.
                case MotionEvent.ACTION_UP:
                    int step = stepFromPosition(x);
                    if (dragging) {
                        dragToStep(step);
                        dragging = false;
                        if (scrollDisabler != null) scrollDisabler.setScrollEnabled(true);
                    } else {
                        selectStep(step);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (scrollDisabler != null) scrollDisabler.setScrollEnabled(true);
                    }
                    break;
            }

            return false;
        });

        // Only marks the start of a drag and returns false, so this listener does not consume the
        // event.
        slider.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dragging = true;
                // Scrolling stays disabled for the whole drag and is re-enabled on ACTION_UP or
                // ACTION_CANCEL of the slider area.
                if (scrollDisabler != null) scrollDisabler.setScrollEnabled(false);
            }
            return false;
        });
    }


    /**
     * The animation runs from the thumb's current translation over 200 ms.
     */
    private void animateToStep(int step) {
        float nextTranslationX = stepToPosition(step);

        ValueAnimator anim = ValueAnimator.ofFloat(slider.getTranslationX(), nextTranslationX)
                .setDuration(200);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener((animation) -> {
            moveThumb((float) animation.getAnimatedValue());
        });
        anim.start();

        // currentStep changes at once rather than when the animation ends, so a quick second call
        // compares against the target step.
        setCurrentStepValue(step);
    }


    /**
     * Inverse of stepFromPosition, with both ends pinned so they land exactly on 0 and on track
     * minus thumb. Example: track 320, thumb 20, 31 steps puts step 15 at 15 * 300 / 30 = 150.
     * With fewer than two steps every step maps to 0.
     */
    private float stepToPosition(int step) {
        if (stepsCount < 2 || step == 0) {
            return 0f;
        } else if (step == stepsCount - 1) {
            return presetTrackWidth - presetThumbWidth;
        } else return step * (presetTrackWidth - presetThumbWidth) / (stepsCount - 1);
    }


    /**
     * Used by the buttons and by taps; when the step is already current, nothing moves and no one
     * is notified.
     */
    private void selectStep(int step) {
        if (step != currentStep) {
            animateToStep(step);

            if (valueChangeListener != null) valueChangeListener.onValueChanged(step);
        }
    }


    /**
     * Called for every MOVE; it reports only when the snapped step changes, not on each pixel.
     */
    private void dragToStep(int step) {
        if (currentStep != step) {
            moveThumb(stepToPosition(step));
            setCurrentStepValue(step);

            if (valueChangeListener != null) valueChangeListener.onValueChanged(step);
        }
    }


    /**
     * The label counts from the right end: with 31 steps, step 0 shows (30) and step 30 shows (0).
     */
    private void setCurrentStepValue(int value) {
        currentStep = value;
        if (valueTextShown) valueText.setText("(" + (stepsCount - 1 - currentStep) + ")");
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        float w = slider.getWidth();
        float tw = sliderArea.getWidth();
        if (tw > 0 && w > 0) {
            boolean widthChanged = presetThumbWidth != w;
            boolean trackWidthChanged = presetTrackWidth != tw;
            presetThumbWidth = w;
            presetTrackWidth = tw;
            // The pending value is applied only on a layout where both widths changed, as on the
            // first layout from zero.
            if (widthChanged && trackWidthChanged && pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
        }
    }


    public void setScrollDisabler(ScrollStateListener scrollDisabler) {
        this.scrollDisabler = scrollDisabler;
    }


    /**
     * Only stores the count; the thumb is not moved and currentStep is not clamped. The buttons
     * read stepsCount when clicked, so they follow the new count.
     */
    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
    }


    /**
     * Set progress without calling to {@link ValueListener}
     */
    public void setValue(int value) {
        // Before layout, the call stores itself so it can run again once the widths are known.
        if (presetThumbWidth == 0 || presetTrackWidth == 0) {
            pendingAction = () -> setValue(value);
        } else {
            pendingAction = null;

            if (currentStep != value) {
                moveThumb(stepToPosition(value));
                setCurrentStepValue(value);
            }
        }
    }


    public void setValueChangeListener(ValueListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }


    /**
     * Set progress without calling to {@link ValueListener}, with animation
     */
    public void setValueSmooth(int value) {
        // A value deferred before layout is applied through setValue, so it jumps without
        // animation.
        if (presetThumbWidth == 0 || presetTrackWidth == 0) {
            pendingAction = () -> setValue(value);
        } else {
            pendingAction = null;

            if (currentStep != value) {
                animateToStep(value);
            }
        }
    }


    /**
     * While hidden, setCurrentStepValue skips the text, so it shows an outdated value when made
     * visible until the step changes again.
     */
    public void setValueTextShown(boolean shown) {
        valueTextShown = shown;
        valueText.setVisibility(shown ? VISIBLE : GONE);
    }
}
