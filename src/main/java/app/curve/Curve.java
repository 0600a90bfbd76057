/*
 * Maps one float input to one float output, as QuadraticCurve does.
 */
package app.curve;

public interface Curve {
    float evaluate(float x);
}
