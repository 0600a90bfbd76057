/*
 * Adds equal gaps between the cells of a grid RecyclerView, with no gap at the outer left and
 * right edges. Insets are split by column so that the right inset of one cell and the left inset
 * of the next sum to spacing, and every row after the first gets spacing on top.
 */
package app.ixnebex;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    protected int spanCount;
    protected int spacing;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

        applyOffsets(outRect, position);
    }

    protected void applyOffsets(Rect outRect, int position) {
        int column = position % spanCount; // item column

        // With spacing 12 and spanCount 3, column 0 gets left 0 and right 8, column 1 gets 4 and
        // 4, and column 2 gets 8 and 0, so each gap is 12.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing; // add spacing between rows
        }
    }
}
