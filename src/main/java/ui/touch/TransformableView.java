package ui.touch;

import android.view.MotionEvent;
import android.view.View;

import app.state2.SeekBarButtons;
import app.state2.ValueSeekBar;

public interface TransformableView<V extends TouchPoint> extends SeekBarButtons, ValueSeekBar {
    /**
     * Argument order is left, bottom, right, top.
     */
    void setBounds(float trackLeft, float trackBottom, float trackRight, float trackTop);

    void reset();

    void scrollBy(float dx, float dy);

    boolean onTouchEvent(View view, MotionEvent event);

    void moveTo(float x_position, float trackTop);

    /**
     * The callback must use the same point type V as this view.
     */
    void setCallback(TouchPresenter<V> callback);

    void setState(int activeIndex);


}
