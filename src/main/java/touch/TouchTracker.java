package touch;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Follows one gesture and tells whether it ended as a tap: short, not moved beyond the touch slop
 * and not dragged across a value step.
 */
public class TouchTracker
{
    private final float touchSlop = 8f * Resources.getSystem().getDisplayMetrics().density;
    private float downX, downY;
    private long downTime;
    private boolean moved;

    public void onTouchDown(MotionEvent event)
    {
        downX = event.getX();
        downY = event.getY();
        downTime = event.getEventTime();
        moved = false;
    }

    public void onTouchMove(MotionEvent event)
    {
        if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            moved = true;
        }
    }

    public void onValueStep()
    {
        moved = true;
    }

    public boolean isTap(MotionEvent event)
    {
        onTouchMove(event);
        return !moved && event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout();
    }
}
