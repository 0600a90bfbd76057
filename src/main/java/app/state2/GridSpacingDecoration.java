package app.state2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing with its own outer margin: sideSpacing at the left and right edges,
 * horizontalSpacing between columns and verticalSpacing between rows. Every column loses the same
 * width.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
    private final int spanCount;
    private final int sideSpacing;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingDecoration(int spanCount, int sideSpacing, int horizontalSpacing, int verticalSpacing)
    {
        this.spanCount = spanCount;
        this.sideSpacing = sideSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * With 3 columns, side 16 and gap 8, each item loses (32 + 16) / 3 = 16: column 0 gets left 16,
     * right 0; column 1 gets 8, 8; column 2 gets 0, 16.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        float share = (2f * sideSpacing + (spanCount - 1) * horizontalSpacing) / spanCount;
        float left = sideSpacing + column * (horizontalSpacing - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - left);
        outRect.top = position >= spanCount ? verticalSpacing : 0;
    }
}
