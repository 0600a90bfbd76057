/*
 * Static view helpers: a fade that also switches visibility, and a rounded-rectangle path builder.
 */
package app.state2;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class ViewFadeHelper
{
    /**
     * Fades the view in (VISIBLE) or out (GONE, INVISIBLE) over durationMs; the visibility is set
     * when a fade-out ends.
     */
    public static void animateVisibility(final View view, final int visibility, int durationMs)
    {
        // Cancelling first keeps an earlier fade-out's end action from hiding the view after this
        // call.
        view.animate().cancel();
        if (visibility == View.VISIBLE) {
            if (view.getVisibility() != View.VISIBLE) {
                // Starting from 0 makes a hidden view fade in instead of appearing at its old
                // alpha.
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(durationMs).start();
        }
        else if (view.getVisibility() == View.VISIBLE) {
            // The visibility changes only once the fade-out completes, so the view stays shown
            // while it fades.
            view.animate().alpha(0f).setDuration(durationMs)
                .withEndAction(() -> view.setVisibility(visibility)).start();
        }
    }

    public static Path createRoundRectPath(float left, float top, float right, float bottom, float rx, float ry)
    {
        Path path = new Path();
        path.addRoundRect(new RectF(left, top, right, bottom), rx, ry, Path.Direction.CW);
        return path;
    }
}
