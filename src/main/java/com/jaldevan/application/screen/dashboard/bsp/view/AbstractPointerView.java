/*
 * Base for a frame layout that shows a pointer view over some content and reports its value to a
 * TouchPresenter. The constructor creates default current and saved values, inflates the subclass
 * layout into itself and runs the setUpViews hook. It then binds the subclass onTouchEvent(View,
 * MotionEvent) to the view from getTouchHandlingView. Work that needs a measured size goes into
 * deferredAction, which onLayout runs once width and height are both positive. Locking dims the
 * view and swallows its touches.
 */
package com.jaldevan.application.screen.dashboard.bsp.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.tool.Utils;

import app.state2.InputUtils;
import android.animation.PointFEvaluator;
import app.state2.ScrollStateListener;
import app.state2.ViewAlphaHelper;

import ui.touch.TouchPoint;
import ui.touch.TouchPresenter;
import ui.touch.TransformableView;

public abstract class AbstractPointerView<T extends View, V extends TouchPoint> extends FrameLayout implements TransformableView<V> {

    /**
     * Read from the application's resources when the class loads, so the application must be
     * initialised before any pointer view class is first used. It is the long-press delay in
     * milliseconds.
     */
    public static final int activationDuration = JaldeVanApplication.getAppResources().getInteger(R.integer.bsp_pointer_activation_duration);

    protected T pointerView;
    protected TextView valuesText;
    protected TouchPresenter<V> callback;
    protected V currentValue;
    protected V savedValue;
    protected float pointerWidth;
    protected float pointerHeight;
    protected Runnable activationRunnable;
    protected Runnable deferredAction;
    protected float outerMargin;
    protected boolean devValuesTextShown;
    /**
     * True once a long press has armed the pointer; while it is armed, drags move the pointer and
     * the presenter's scrolling is off.
     */
    protected boolean pointerArmed;
    protected float touchX;
    protected float touchY;
    private boolean locked;

    public AbstractPointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are set before initView so the hooks it calls never find a null value.
        currentValue = createDefaultValue();
        savedValue = createDefaultValue();
        initView();
    }

    private void initView() {
        this.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        inflate(getContext(), getLayoutId(), this);
        pointerView = findViewById(R.id.best_sound_pointer_image_view);
        valuesText = findViewById(R.id.dev_best_sound_point_values_text);
        // setUpViews must assign the view returned by getTouchHandlingView, because
        // bindTouchListener runs right after it; both run inside this constructor, before subclass
        // constructors finish.
        setUpViews();
        bindTouchListener();
    }

    @Override
    public void reset() {
        // Scrolling is disabled only while the pointer is armed, so it is re-enabled only then.
        if (pointerArmed) {
            pointerArmed = false;
            ScrollStateListener callback = this.callback;
            if (callback != null) {
                callback.setScrollEnabled(true);
            }
        }
    }

    protected abstract V createDefaultValue();

    protected abstract void setUpViews();

    protected abstract int getLayoutId();

    protected abstract View getTouchHandlingView();

    protected void moveView(View target, float x, float y) {
        target.setTranslationX(x);
        target.setTranslationY(y);
    }

    protected void animateView(View target, float x, float y) {
        // Animates from the present translation to (x, y) over 150 ms with deceleration; each
        // frame goes through moveView, so overrides of moveView see every step.
        PointF startPosition = new PointF(target.getTranslationX(), target.getTranslationY());
        PointF endPosition = new PointF(x, y);
        PointF tempPoint = new PointF();
        PointFEvaluator evaluator = new PointFEvaluator(tempPoint);
        ValueAnimator positionXAnimator = ValueAnimator.ofObject(evaluator, startPosition, endPosition)
                .setDuration(150);
        positionXAnimator.setInterpolator(new DecelerateInterpolator());
        positionXAnimator.addUpdateListener(anim -> {
            PointF value = (PointF) anim.getAnimatedValue();
            moveView(target, value.x, value.y);
        });
        positionXAnimator.start();
    }

    protected void movePointer(float x, float y) {
        moveView(pointerView, x, y);
    }

    protected void animatePointer(float x, float y) {
        animateView(pointerView, x, y);
    }

    protected void handlePointerReleased() {
        // Cancels a pending long press so it cannot arm the pointer after release, then calls the
        // presenter's onStart.
        removeCallbacks(activationRunnable);
        Log.d("BspView", "handlePointerReleased: pointerActivationRunnable set null");
        activationRunnable = null;
        TouchPresenter<V> callback = this.callback;
        if (callback != null)
            callback.onStart();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The action runs once, at the first layout pass with a nonzero size; until then it stays
        // stored.
        if (deferredAction != null && getWidth() > 0 && getHeight() > 0) {
            deferredAction.run();
            deferredAction = null;
        }
    }

    protected void setCurrentValue(V currentValue) {
        this.currentValue = currentValue;
        // The debug text refreshes only while shown; setDevValuesTextShown only changes
        // visibility, so the old text remains until the next value change.
        if (devValuesTextShown) {
            valuesText.setText(getValueText());
        }
    }

    @Override
    public void setDevValuesTextShown(boolean devValuesTextShown) {
        this.devValuesTextShown = devValuesTextShown;
        valuesText.setVisibility(devValuesTextShown ? VISIBLE : GONE);
    }

    @Override
    public void setLocked(boolean locked) {
        if (this.locked != locked) {
            this.locked = locked;
            setAlpha(locked ? 0.25f : 1f);
        }
    }

    protected void notifyValueChanged() {
        TouchPresenter<V> callback = this.callback;
        if (callback != null)
            callback.setModel(currentValue);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindTouchListener() {
        getTouchHandlingView().setOnTouchListener(this::onTouchEvent);
    }

    protected final boolean isInsidePointer(MotionEvent event) {
        // Uses raw screen coordinates, so the result does not depend on which view received the
        // event.
        return InputUtils.isTouchInsideView(event.getRawX(), event.getRawY(), pointerView);
    }

    protected String getValueText() {
        // Formats the current value as "(x; y)" with both coordinates rounded to two places.
        return "(" + Utils.roundFloat(currentValue.getX(), 2) + "; " + Utils.roundFloat(currentValue.getY(), 2) + ")";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a locked view swallows every touch
        return locked || super.dispatchTouchEvent(ev);
    }

    @Override
    public void setCallback(TouchPresenter<V> callback) {
        this.callback = callback;
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }

    @Override
    public abstract void setState(int state);
}
