package app.ixnebex;

import ui.touch.IndexedPoint;

public class BestIxneBexItem extends IndexedPoint {

    private int point;

    public int getPoint() {
        return point;
    }

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    /**
     * Placeholder with column, row, index, x and y all -1; point stays 0 and selected false.
     */
    public static BestIxneBexItem empty() {
        return new BestIxneBexItem(-1, -1, -1, -1.0F, -1.0F);
    }

    /**
     * p is used by the adapter as the cell's background color.
     */
    public BestIxneBexItem(int column, int row, int index, float x, float y, int p, boolean selected) {
        super(column, row, index, x, y);
        point = p;
        this.selected = selected;
    }

    public BestIxneBexItem(int column, int row, int index, float x, float y) {
        super(column, row, index, x, y);
    }
}
