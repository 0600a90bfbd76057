/*
 * Evaluates the fixed polynomial quadraticCoeff * x² + linearCoeff * x + constantCoeff.
 */
package app.curve;

public class QuadraticCurve implements Curve {
    private final double quadraticCoeff;
    private final double linearCoeff;
    private final double constantCoeff;

    public QuadraticCurve(double quadraticCoeff, double linearCoeff, double constantCoeff) {
        this.quadraticCoeff = quadraticCoeff;
        this.linearCoeff = linearCoeff;
        this.constantCoeff = constantCoeff;
    }

    @Override
    public float evaluate(float x) {
        // Computes in double and rounds to float only at the end.
        return (float) (quadraticCoeff * x * x + linearCoeff * x + constantCoeff);
    }
}
