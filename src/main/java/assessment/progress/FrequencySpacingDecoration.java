/*
 * Spaces a row of fixed-width cells evenly across a given width and draws a white rounded line
 * joining each pair of neighbouring cells. The gap is computed once in the constructor and applied
 * on each cell's trailing side, mirrored for right-to-left layouts.
 */
package assessment.progress;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.LayoutDirection;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

public class FrequencySpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final Paint paint;

    public FrequencySpacingDecoration(Resources resources, int itemCount, int containerWidth) {
        // Spread the items evenly over the container width
        float itemWidth = resources.getDimension(R.dimen.hearing_test_progress_frequency_item_width);
        float margins = 2 * resources.getDimension(R.dimen.side_padding);
        // Example: width 1000, 5 items of width 40 and side padding 20 give (1000 - 200 - 40) / 4
        // = 190 px between cells; the cast truncates any fraction.
        spacing = (int) ((containerWidth - itemCount * itemWidth - margins) / (itemCount - 1));

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(resources.getDimension(R.dimen.delimiter_bold_size));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last cell gets no trailing gap, so the row ends flush with the padding.
        if (parent.getAdapter() != null
                && parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            if (parent.getLayoutDirection() == LayoutDirection.LTR) {
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // Lines are drawn at half the circle size from the top, which puts them through the circle
        // centres.
        float centerY = parent.getResources().getDimension(R.dimen.hearing_test_progress_frequency_circle_item_size) * 0.5f;

        View prevView = parent.getChildAt(0);
        boolean isDirectionLtr = parent.getLayoutDirection() == LayoutDirection.LTR;
        for (int i = 1; i < count; i++) {
            View nextView = parent.getChildAt(i);
            if (isDirectionLtr) {
                canvas.drawLine(prevView.getRight(), centerY, nextView.getLeft(), centerY, paint);
            } else {
                // In right-to-left order the previous cell sits to the right, so the line runs
                // from its left edge to the next cell's right edge.
                canvas.drawLine(prevView.getLeft(), centerY, nextView.getRight(), centerY, paint);
            }
            prevView = nextView;
        }
    }
}
