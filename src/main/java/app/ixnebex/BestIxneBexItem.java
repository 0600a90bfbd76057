package app.ixnebex;

import ui.touch.IndexedPoint;

public class BestIxneBexItem extends IndexedPoint {

    private int color;

    public int getColor() {
        return color;
    }

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    /**
     * Placeholder with column, row, index, x and y all -1; color stays 0 and selected false.
     */
    public static BestIxneBexItem empty() {
        return new BestIxneBexItem(-1, -1, -1, -1.0F, -1.0F);
    }

    /**
     * color is used by the adapter as the cell's background color.
     */
    public BestIxneBexItem(int column, int row, int index, float x, float y, int color, boolean selected) {
        super(column, row, index, x, y);
        this.color = color;
        this.selected = selected;
    }

    public BestIxneBexItem(int column, int row, int index, float x, float y) {
        super(column, row, index, x, y);
    }
}
