/*
 * Draws and drives a seek bar along one axis: a slider, a progress bar stretching from an anchor
 * value to the slider, optional dots and an optional debug value text. Subclasses supply the axis
 * through the abstract size, position and margin methods. This class maps values to pixel
 * positions and back, handles drags and taps, and animates changes. setValue, setDotPositions and
 * setAnchorValue are stored while the size is 0 and replayed in onLayout once a size exists.
 * valueApplyListener hears every change of the current value; valueChangeListener hears only
 * changes from touch and animateToValue.
 */
package com.jaldevan.application.tool.view.seekbar.base;

import touch.TouchTracker;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldevan.application.R;

import java.util.ArrayList;
import java.util.List;

import app.seekbar.dot.DotValue;
import android.animation.AnimatorListenerAdapter;
import app.state2.DelayedRunnable;
import app.state2.ScrollStateListener;
import app.state2.ValueListener;
import app.state2.ValueSeekBar;

public abstract class SeekBarView
    extends FrameLayout
    implements SeekBarControls, ValueSeekBar
{
    /**
     * Deferred work that onLayout replays once getViewSize() is above 0; each slot holds only the
     * latest request.
     */
    private Runnable pendingAnchorAction;
    /**
     * Besides a deferred setValue, this slot also holds the alignment from alignWhenReady, with
     * null data.
     */
    private DelayedRunnable<Integer> pendingValueAction;
    private DelayedRunnable<DotValue[]> pendingDotsAction;

    private TextView valuesText;
    private boolean showValuesText;
    private View sliderView;
    private View progressView;
    private List<View> dotViews;
    private ValueFormatter valueFormatter;
    /**
     * Set by a touch down on the slider. While it is set, container moves drive the value and
     * outer scrolling stays disabled.
     */
    private boolean dragging;

    /**
     * Distance from the start edge to the minimum's position: half the slider plus half the
     * progress bar. The maximum sits the same distance from the far edge.
     */
    private float edgeOffset;
    private float progressHalfSize;

    private ValueListener valueApplyListener;
    private ValueListener valueChangeListener;
    private ValueListener pointerUpListener;
    private ScrollStateListener scrollStateListener;
    private TouchTracker touchTracker;
    /**
     * Integer.MIN_VALUE means no value has been set yet.
     */
    private int currentValue = Integer.MIN_VALUE;
    private int minValue;
    private int maxValue = 100;
    private Integer anchorValue;
    private ValueAnimator valueAnimator;

    public SeekBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    private void initViews()
    {
        inflate(getContext(), getLayoutId(), this);

        sliderView = findViewById(R.id.seek_bar_slider);
        progressView = findViewById(R.id.seek_bar_progress_view);
        valuesText = findViewById(R.id.dev_seek_bar_values_text);

        Resources res = getResources();
        float sliderHalfSize = res.getDimension(R.dimen.seek_bar_slider_size) * .5f;

        progressHalfSize = res.getDimension(R.dimen.seek_bar_progress_bar_size) * .5f;
        edgeOffset = sliderHalfSize + progressHalfSize;

        setupTouchListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners()
    {
        setOnTouchListener(this::onContainerTouch);
        sliderView.setOnTouchListener(this::onSliderTouch);
    }

    private void onAnimatedValue(ValueAnimator animation)
    {
        // Each frame moves the slider and the progress bar together.
        moveSlider((float) animation.getAnimatedValue());
    }

    private boolean onContainerTouch(View view, MotionEvent event)
    {
        // Returns true for down and move so the container keeps receiving the gesture, and false
        // for up and cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (touchTracker != null) {
                    touchTracker.onTouchDown(event);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchTracker != null) {
                    touchTracker.onTouchMove(event);
                }
                if (dragging) {
                    int value = positionToValue(toLocalPosition(getTouchPosition(event)));
                    // The step is reported before applyTouchValue updates currentValue, because
                    // the comparison needs the old value.
                    if (touchTracker != null && currentValue != value) {
                        touchTracker.onValueStep();
                    }
                    applyTouchValue(value, false);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // A tap, as judged by the tracker, toggles between 0 and 1. A tap is recognised
                // only after initialize has created the tracker; initialize also sets the range to
                // 0 to 1.
                if (touchTracker != null && touchTracker.isTap(event)) {
                    // Single tap
                    if (dragging) {
                        dragging = false;
                        if (scrollStateListener != null) {
                            scrollStateListener.setScrollEnabled(true);
                        }
                    }
                    // Any value other than 1, including the unset sentinel, toggles to 1.
                    animateTo(currentValue == 1 ? 0 : 1);
                }
                else {
                    // A release after dragging commits the touched value and snaps the slider to
                    // it again. A release without a drag animates to the touched value.
                    int value = positionToValue(toLocalPosition(getTouchPosition(event)));
                    if (dragging) {
                        // Drag end
                        applyTouchValue(value, true);
                        dragging = false;
                        if (scrollStateListener != null) {
                            scrollStateListener.setScrollEnabled(true);
                        }
                    }
                    else {
                        // Single tap
                        animateTo(value);
                    }
                }
                // The value is applied before an animation starts, so the listener gets the target
                // value rather than an intermediate slider position.
                if (pointerUpListener != null) {
                    pointerUpListener.onValueChanged(currentValue);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled drag keeps the value that the last move applied, and only turns
                // outer scrolling back on.
                if (dragging) {
                    dragging = false;
                    if (scrollStateListener != null) {
                        scrollStateListener.setScrollEnabled(true);
                    }
                }
                break;
            }
        }
        return false;
    }

    private boolean onSliderTouch(View view, MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Drag start
                if (touchTracker != null) {
                    touchTracker.onTouchDown(event);
                }
                // The drag begins here. The following moves are handled by the container listener,
                // because this listener consumes nothing and returns false.
                dragging = true;
                if (scrollStateListener != null) {
                    scrollStateListener.setScrollEnabled(false);
                }
            }
        }
        return false;
    }

    private void alignWhenReady()
    {
        // Lays out the progress bar for the slider's current position, right away if the view has
        // a size and otherwise through the pending value slot. It is skipped when a value is
        // already pending, so that value is not replaced.
        if (pendingValueAction == null) {
            int contentWidth = getViewSize();
            if (contentWidth > 0) {
                // Align to anchor value
                float position = getSliderPosition(sliderView);
                layoutProgress(position);
            }
            else
                pendingValueAction = new DelayedRunnable<Integer>(null) {
                    @Override
                    public void run()
                    {
                        // Align to anchor value
                        float position = getSliderPosition(sliderView);
                        layoutProgress(position);
                    }
                };
        }
    }

    private void layoutProgress(float position)
    {
        float anchor = getPositionForValue(getAnchorValue());
        float center = position + getSliderSize(sliderView) * .5f;

        int size, start;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressView.getLayoutParams();
        // The bar spans between the anchor and the slider's centre, whichever comes first, widened
        // by progressHalfSize at each end. E.g. anchor 16, centre 150 and half size 4 give size
        // 142 and start 12.
        if (anchor < center) {
            size = Math.round(center - anchor + progressHalfSize * 2f);
            start = Math.round(anchor - progressHalfSize);
        }
        else {
            size = Math.round(anchor - center + progressHalfSize * 2f);
            start = Math.round(center - progressHalfSize);
        }
        setProgressMargins(params, size, start);
        progressView.requestLayout();
    }

    private void applyTouchValue(int value, boolean set)
    {
        // Listeners fire only on a change. With set true, as at drag end, the slider is placed
        // again even when the value is unchanged.
        if (currentValue != value) {
            setCurrentValue(value);
            moveSlider(valueToSliderOffset(value));
            if (valueChangeListener != null) {
                valueChangeListener.onValueChanged(value);
            }
        }
        else if (set) {
            moveSlider(valueToSliderOffset(value));
        }
    }

    private void animateTo(int value)
    {
        // An unchanged value does nothing. Otherwise the value is applied at once and only the
        // slider's travel is animated.
        if (value != currentValue) {
            setCurrentValue(value);
            animateSlider(valueToSliderOffset(value));
            if (valueChangeListener != null) {
                valueChangeListener.onValueChanged(value);
            }
        }
    }

    private void addDotView(DotValue dotValue)
    {
        int dotSize = getResources().getDimensionPixelSize(R.dimen.seek_bar_value_dot_size);
        View dotView = inflate(getContext(), R.layout.seek_bar_dot_view, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dotSize, dotSize);
        params.gravity = getDotGravity();
        // Centres the dot on its value's position: the start margin is the position minus half the
        // dot size.
        setDotMargin(params, Math.round(getPositionForValue(dotValue.resolve(this)) - dotSize * .5f));
        dotView.setLayoutParams(params);
        // Index 2 places the dot after the first two children, so it draws above them and below
        // the children that follow it.
        addView(dotView, 2);
        dotViews.add(dotView);
    }

    @SuppressLint("SetTextI18n")
    private void setCurrentValue(int value)
    {
        // Listeners are removed before cancel, so the cancel callback does not null valueAnimator.
        // The reference stays, and setValue then animates its next move while the reference
        // remains.
        if (valueAnimator != null) {
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
        }

        currentValue = value;
        // Fires for every applied value, whether it comes from touch, an animation target or
        // setValue.
        if (valueApplyListener != null) {
            valueApplyListener.onValueChanged(value);
        }

        if (showValuesText) {
            // Without a formatter the text reads, for example, "5 [0, 10]" for value 5 in the
            // range 0 to 10.
            valuesText.setText(this.valueFormatter != null ?
                this.valueFormatter.format(this) :
                currentValue + " [" + minValue + ", " + maxValue + "]");
        }
    }

    private void moveSlider(float position)
    {
        setSliderPosition(sliderView, position);
        layoutProgress(position);
    }

    private void animateSlider(float targetPosition)
    {
        float sliderPosition = getSliderPosition(sliderView);
        // Starts from the slider's present position, which may be partway through an earlier
        // animation, and decelerates over 200 ms.
        valueAnimator = ValueAnimator.ofFloat(sliderPosition, targetPosition).setDuration(200);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(this::onAnimatedValue);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Clearing the field on end or cancel records that no animation is running.
                valueAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                valueAnimator = null;
            }

        });
        valueAnimator.start();
    }

    private float computeValuePosition(int value)
    {
        // Values outside the range clamp to the end positions. Inside it the position is linear:
        // view size 300, edgeOffset 20, range 0 to 10 and value 5 give 20 + 260 × 0.5 = 150.
        if (value <= minValue) {
            return edgeOffset;
        }
        else if (value >= maxValue) {
            return getViewSize() - edgeOffset;
        }

        return edgeOffset + (getViewSize() - edgeOffset * 2f) * ((value - minValue) / (float) (maxValue - minValue));
    }

    @Override
    public void setValue(int value, boolean animate)
    {
        int viewSize = getViewSize();
        if (viewSize == 0) {
            // Before layout only the latest value is kept, together with its animate flag.
            pendingValueAction = new DelayedRunnable<Integer>(value) {
                @Override
                public void run()
                {
                    SeekBarView.this.setValue(getData(), animate);
                }
            };
        }
        else {
            pendingValueAction = null;
            if (currentValue != value) {
                // The first value ever set is placed directly, even when animate is true.
                boolean gotCurrentValue = animate && currentValue != Integer.MIN_VALUE;
                setCurrentValue(value);
                float sliderPosition = valueToSliderOffset(value);
                if (gotCurrentValue || valueAnimator != null) {
                    animateSlider(sliderPosition);
                }
                else {
                    moveSlider(sliderPosition);
                }
            }
        }
    }

    @Override
    public int getValue()
    {
        // A deferred value takes priority, so callers read back what they set before layout.
        return pendingValueAction != null && pendingValueAction.getData() != null
            ? pendingValueAction.getData()
            : currentValue;
    }

    @Override
    public void initialize()
    {
        setMinValue(0);
        setMaxValue(1);
        // The tracker is needed for tap detection and step reporting.
        touchTracker = new TouchTracker();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Margin is edgeOffset minus half the progress area size, so an area of that size centred
        // on the minimum's position starts exactly at the margin.
        int outerMargin = Math.round(edgeOffset - getResources().getDimension(R.dimen.seek_bar_progress_area_size) * .5f);
        View outerView = findViewById(R.id.seek_bar_outer_view);
        setOuterMargin((FrameLayout.LayoutParams) outerView.getLayoutParams(), outerMargin);
        outerView.requestLayout();

        if (anchorValue == null) {
            post(this::alignWhenReady);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        int viewSize = getViewSize();

        if (viewSize > 0) {
            // Replay order is value, then dots, then anchor. Each replayed call now sees a size
            // above 0, so it applies directly instead of deferring again.
            if (pendingValueAction != null) {
                pendingValueAction.run();
                pendingValueAction = null;
            }

            if (pendingDotsAction != null) {
                pendingDotsAction.run();
                pendingDotsAction = null;
            }

            if (pendingAnchorAction != null) {
                pendingAnchorAction.run();
                pendingAnchorAction = null;
            }
        }
    }

    @Override
    public void setAnchorValue(Integer anchorValue)
    {
        // Stored at once so getAnchorValue reflects it before layout; only the realignment of the
        // progress bar waits.
        this.anchorValue = anchorValue;
        if (getViewSize() == 0) {
            pendingAnchorAction = this::realignAnchor;
        }
        else {
            pendingAnchorAction = null;
            realignAnchor();
        }
    }

    @Override
    public void setDevValuesTextShown(boolean show)
    {
        showValuesText = show;
        valuesText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDotPositions(DotValue... positions)
    {
        if (getViewSize() == 0) {
            pendingDotsAction = new DelayedRunnable<DotValue[]>(positions) {
                @Override
                public void run()
                {
                    SeekBarView.this.setDotPositions(getData());
                }
            };
        }
        else {
            pendingDotsAction = null;
            // Previous dot views are removed before one new view is inflated per value.
            if (dotViews != null) {
                for (View view : dotViews) {
                    removeView(view);
                }
            }
            dotViews = new ArrayList<>(positions.length);
            for (DotValue value : positions) {
                addDotView(value);
            }
        }
    }

    /**
     * Maps a track position, measured from the minimum's position, to a value. The first and last
     * half step snap to the minimum and maximum; the rest is split evenly among the inner values.
     * E.g. a 260 px track with range 0 to 10 gives 26 px steps, and position 130 gives (int)(9 ×
     * 117 / 234) + 1 = 5.
     */
    protected int positionToValue(float position)
    {
        float rangeSize = getViewSize() - edgeOffset * 2f;
        float segment = rangeSize / (maxValue - minValue);
        float halfSegment = segment * .5f;

        if (position < halfSegment) {
            return minValue;
        }
        else if (position > rangeSize - halfSegment) {
            return maxValue;
        }
        return (int) ((maxValue - minValue - 1) * ((position - halfSegment) / (rangeSize - segment))) + minValue + 1;
    }

    /**
     * Converts a coordinate in this view to one relative to the minimum's position.
     */
    private float  toLocalPosition(float position) { return position - edgeOffset;}

    private void realignAnchor()
    {
        float position = getSliderPosition(sliderView);
        layoutProgress(position);
    }

    private float valueToSliderOffset(int value)
    {
        // Slider offset that centres the slider on the value's position.
        return getPositionForValue(value) - getSliderSize(sliderView) * .5f;
    }

    /**
     * Axis-specific geometry, supplied by subclasses in pixels along the bar's axis.
     */
    protected abstract float getSliderSize(View sliderView);

    protected abstract float getSliderPosition(View sliderView);

    protected abstract float getTouchPosition(MotionEvent event);

    protected abstract void setDotMargin(FrameLayout.LayoutParams params, int startMargin);

    protected abstract void setSliderPosition(View sliderView, float position);

    protected abstract void setProgressMargins(FrameLayout.LayoutParams params, int size, int startMargin);

    @Override
    public void animateToValue(int value)
    {
        animateTo(value);
    }

    @Override
    public int getAnchorValue()
    {
        return anchorValue == null ? minValue : anchorValue;
    }

    protected abstract int getDotGravity();

    protected abstract int getLayoutId();

    @Override
    public int getMaxValue()
    {
        return maxValue;
    }

    @Override
    public int getMinValue()
    {
        return minValue;
    }

    /**
     * Length along the bar's axis; 0 makes value, dot and anchor calls wait for layout.
     */
    protected abstract int getViewSize();

    @Override
    public void setDevValueFormatter(ValueFormatter devValueFormatter)
    {
        this.valueFormatter = devValueFormatter;
    }

    @Override
    public void setMaxValue(int maxValue)
    {
        // Only stores the bound; the slider, progress bar and dots are not laid out again.
        this.maxValue = maxValue;
    }

    @Override
    public void setMinValue(int minValue)
    {
        this.minValue = minValue;
    }

    @Override
    public void setPointerActionUpListener(ValueListener pointerUpListener)
    {
        this.pointerUpListener = pointerUpListener;
    }

    @Override
    public void setScrollStateListener(ScrollStateListener scrollStateListener)
    {
        this.scrollStateListener = scrollStateListener;
    }

    @Override
    public void setValueApplyListener(ValueListener valueApplyListener)
    {
        this.valueApplyListener = valueApplyListener;
    }

    @Override
    public void setValueChangeListener(ValueListener valueChangeListener)
    {
        this.valueChangeListener = valueChangeListener;
    }

    protected abstract void setOuterMargin(FrameLayout.LayoutParams outerParams, int margin);

    public float getPositionForValue(int value)
    {
        return computeValuePosition(value);
    }
}
