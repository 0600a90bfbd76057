package ui.touch;

/**
 * A TouchPoint that also carries its cell: the column and row of the grid and the cell's index in
 * the grid's item list; the x and y fractions go to TouchPoint.
 */
public class IndexedPoint extends TouchPoint {

    private final int column;
    private final int row;
    private final int index;

    public IndexedPoint(int column, int row, int index, float x, float y) {
        super(x, y);
        this.column = column;
        this.row = row;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    @Override
    public String toString() {
        return "" + index + ", (" + super.toString() + ") ["+column+", "+row+"]";
    }
}
