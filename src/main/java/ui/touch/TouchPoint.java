package ui.touch;

/**
 * A point of a touch pad as fractions of its width (x, from the left) and height (y, from the
 * bottom). It is the one point type of the BSP and TNT pads: the target an ObservableState holds,
 * the point a TouchListener receives and the base of IndexedPoint.
 */
public class TouchPoint {

    private final float x;
    private final float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return x + "; " + y;
    }
}
