package ui.touch;

/**
 * A TouchPoint that also carries three integers; the x and y coordinates go to TouchPoint.
 */
public class IndexedPoint extends TouchPoint {

    private final int type;
    private final int index;
    private final int count;

    public IndexedPoint(int index, int count, int i, float x, float y) {
        super(x, y);
        this.type = index;
        this.index = count;
        this.count = i;
    }

    public int getIndex() {
        return type;
    }

    public int getCount() {
        return index;
    }

    public int getType() {
        return count;
    }

    @Override
    public String toString() {
        return "" + count + ", (" + super.toString() + ") ["+type+", "+index+"]";
    }
}
