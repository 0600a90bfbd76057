package ui.touch;

import android.view.MotionEvent;
import android.view.View;

import app.state2.SeekBarButtons;
import app.state2.ValueSeekBar;

public interface TransformableView<V extends TouchPoint> extends SeekBarButtons, ValueSeekBar {
    /**
     * Argument order is the current x and y, then the saved x and y.
     */
    void setBounds(float currentX, float currentY, float savedX, float savedY);

    void reset();

    void scrollBy(float dx, float dy);

    boolean onTouchEvent(View view, MotionEvent event);

    void moveTo(float x, float y);

    /**
     * The callback must use the same point type V as this view.
     */
    void setCallback(TouchPresenter<V> callback);

    void setState(int activeIndex);


}
