package scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import gesture.TapListener;

/**
 * Scroll view that reports single taps on its content to a TapListener; scrolling works as usual.
 */
public class TapScrollView extends NestedScrollView
{
    private GestureDetector gestureDetector;
    private TapListener singleTapListener;

    public TapScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    protected void init()
    {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                return singleTapListener != null && singleTapListener.onSingleTap();
            }
        });
    }

    public void setSingleTapListener(TapListener singleTapListener)
    {
        this.singleTapListener = singleTapListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Seen here, before any child, so taps on the content's own views count too.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
