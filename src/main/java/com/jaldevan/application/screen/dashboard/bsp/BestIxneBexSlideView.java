/*
 * Moves a pointer over a dots image, with a line marking the current dpY setting. Values set from
 * code become pixel positions, and the pointer jumps or animates to them. A hold on the pointer
 * longer than LONG_PRESS_DELAY starts a drag. The drag vibrates, turns off the listener's
 * scrolling, and then follows the finger, storing dp values and reporting item 0 until release.
 * State changes reach the pointer, dots and line together.
 */
package com.jaldevan.application.screen.dashboard.bsp;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.measurement.Measurements;
import com.jaldevan.application.screen.dashboard.bsp.highlight.HighlightImageView;
import com.jaldevan.application.screen.dashboard.bsp.highlight.HighlightView;
import com.jaldevan.application.screen.dashboard.bsp.state.HighlightState;

@Deprecated
public class BestIxneBexSlideView extends SliderBase<HighlightImageView> {

    private HighlightImageView dotsView;
    private HighlightView lineView;

    /**
     * Starts at -1 so the first updateLine call moves the line, unless dpY itself is -1.
     */
    private float lastValue = -1f;

    public BestIxneBexSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        Log.d("BspView", BestIxneBexSlideView.class.getSimpleName() + " init()");

        dotsView = findViewById(R.id.best_sound_dots_view);
        lineView = findViewById(R.id.best_sound_dpy_line);

        pointerWidth = pointerHeight = getResources().getDimension(R.dimen.best_sound_pointer_size);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.best_sound_point_slide_view;
    }

    @Override
    protected View getTouchHandlingView() {
        return this;
    }

    protected void updateLine() {
        float dpY = Measurements.getInstance().getSettings().getDpY();
        // Unchanged values are skipped, so repeated setValues calls do not re-translate the line.
        if (lastValue != dpY) {
            lastValue = dpY;
            float y = toPixelY(dpY) + pointerHeight * 0.5f;
            lineView.setTranslationY(y);
        }
    }

    @Override
    public void setValues(final float dpX, final float dpY) {
        if (getWidth() == 0 || getHeight() == 0) {
            // Before the view has a size, the call is kept in pendingValuesRunnable instead of
            // being run. Each later call made before layout replaces the earlier one.
            pendingValuesRunnable = () -> setValues(dpX, dpY);
            return;
        }
        Log.d("BspView", "setValues: (" + dpX + ", " + dpY + ")");
        // Clearing the saved call means an older deferred call cannot later overwrite these
        // values.
        pendingValuesRunnable = null;
        storeValues(dpX, dpY);
        updateLine();
        movePointerTo(toPixelX(dpX), toPixelY(dpY));
    }

    @Override
    public void setValuesSmooth(final float dpX, final float dpY) {
        if (getWidth() == 0 || getHeight() == 0) {
            pendingValuesRunnable = () -> setValuesSmooth(dpX, dpY);
            return;
        }
        Log.d("BspView", "setValuesSmooth: (" + dpX + ", " + dpY + ")");
        pendingValuesRunnable = null;
        storeValues(dpX, dpY);
        updateLine();
        movePointerSmoothTo(toPixelX(dpX), toPixelY(dpY));
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();

                // A second DOWN while a long press is still pending is not taken. Touches off the
                // pointer fall through and return false.
                if (longPressRunnable == null && isTouchOnPointer(event)) {
                    setState(HighlightState.PRESSED);
                    // The runnable nulls itself first so the next DOWN can schedule again. It
                    // reads touchX and touchY when it fires, so the selection starts where the
                    // finger is after any MOVE events during the delay.
                    longPressRunnable = () -> {
                        longPressRunnable = null;
                        dragging = true;
                        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null) {
                            vibrator.vibrate(100);
                        }

                        startSelection(toPointerX(touchX), toPointerY(touchY));

                        if (dragListener != null) {
                            dragListener.setScrollEnabled(false);
                            dragListener.onDragStarted();
                        }
                    };
                    postDelayed(longPressRunnable, LONG_PRESS_DELAY);
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();

                if (dragging) {
                    dragTo(toPointerX(touchX), toPointerY(touchY));

                    return true;
                } else if (longPressRunnable != null && !isTouchOnPointer(event)) {
                    cancelPendingLongPress();
                    return false;
                }

                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float x = toPointerX(event.getX());
                float y = toPointerY(event.getY());

                // A drag applies its final position and re-enables scrolling. A hold that never
                // reached the delay only cancels the pending runnable.
                if (dragging) {
                    dragTo(x, y);

                    dragging = false;
                    if (dragListener != null) {
                        dragListener.setScrollEnabled(true);
                        dragListener.onDragFinished();
                    }

                } else if (longPressRunnable != null) {
                    cancelPendingLongPress();
                }

                return false;
        }

        return false;
    }

    private void startSelection(float x, float y) {
        // The first move animates from the old position, while dragTo jumps straight to the touch
        // so the pointer stays under the finger.
        movePointerSmoothTo(x, y);
        storeValues(toDpX(x), toDpY(y));
        // Index 0 with line and col -1 is passed because the slider has no grid cell. The pointer
        // coordinates are reported rather than the raw touch.
        setItemAt(0, pointerX, pointerY, -1, -1);
    }

    protected void dragTo(float x, float y) {
        movePointerTo(x, y);
        storeValues(toDpX(x), toDpY(y));
        setItemAt(0, pointerX, pointerY, -1, -1);
    }

    @Override
    public void setState(HighlightState state) {
        // Only IDLE uses the normal icon; every other state shows the white one.
        int imageResId = (state == HighlightState.IDLE) ? R.drawable.choose_sector_icon : R.drawable.choose_sector_white_icon;
        pointerView.setImageResource(imageResId);

        pointerView.setState(state);
        dotsView.setState(state);
        lineView.setState(state);
    }
}
