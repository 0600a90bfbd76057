/*
 * Builds a quadratic curve through three points at x = 0, 0.5 and 1, whose heights come from one
 * table row raised by the second argument.
 */
package app.curve;

public class CurveFactory {
    // curve values at x = 0, 0.5 and 1 for each curve shape
    private static final int[][] table = {
            {10, 4, 1},
            {8, 4, 2},
            {6, 4, 3},
            {4, 4, 4},
            {2, 4, 6},
            {1, 5, 7},
            {0, 6, 10},
    };

    /**
     * x picks a row and must be 0 to 6; each height is (3 * y + entry) / 28, so x = 0, y = 0 gives
     * 10/28, 4/28 and 1/28.
     */
    public static Curve createCurve(int x, int y) {
        float x0 = 0;
        float y0 = (3 * y + table[x][0]) / 28f;

        float x1 = 0.5f;
        float y1 = (3 * y + table[x][1]) / 28f;

        float x2 = 1;
        float y2 = (3 * y + table[x][2]) / 28f;

        return solveQuadratic(x0, y0, x1, y1, x2, y2);
    }

    /**
     * Fits a, b and c through the three points; for the example above this gives a = 6/28, b =
     * -15/28, c = 10/28, which is 1/28 at x = 1.
     */
    private static QuadraticCurve solveQuadratic(float x0, float y0, float x1, float y1, float x2, float y2) {

        // calculate quadratic coeffs
        double a = (
                (y2 - y0) * (x1 - x0) - (y1 - y0) * (x2 - x0))
                /
                ((Math.pow(x2, 2) - Math.pow(x0, 2)) * (x1 - x0) - (x2 - x0) * (Math.pow(x1, 2) - Math.pow(x0, 2)));
        double b = (
                (y1 - y0) - a * (Math.pow(x1, 2) - Math.pow(x0, 2))) / (x1 - x0);
        double c = y0 - (Math.pow(x0, 2) * a + x0 * b);

        return new QuadraticCurve(a, b, c);
    }
}
