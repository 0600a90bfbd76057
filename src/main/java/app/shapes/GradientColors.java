/*
 * Holds parallel arrays of gradient stop positions and colors. lerp overwrites them in place with
 * a blend of two other gradients, and the getters return those same live arrays.
 */
package app.shapes;

import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.utils.MiscUtils;

public class GradientColors {
    private final float positions[];
    private final int colors[];

    public GradientColors(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    /**
     * Positions blend linearly, so with factor 0.25 the stops 0 and 1 give 0.25. Colors blend
     * through Lottie's gamma evaluator.
     */
    public void lerp(GradientColors gradientColors1, GradientColors gradientColors2, float lerpFactor) {
        // Only color lengths are checked, so every positions array, including this one's, must be
        // at least that long.
        if (gradientColors1.colors.length != gradientColors2.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + gradientColors1.colors.length + " vs " + gradientColors2.colors.length + ")");
        }
        for (int i = 0; i < gradientColors1.colors.length; i++) {
            positions[i] = MiscUtils.lerp(gradientColors1.positions[i], gradientColors2.positions[i], lerpFactor);
            colors[i] = GammaEvaluator.evaluate(lerpFactor, gradientColors1.colors[i], gradientColors2.colors[i]);
        }
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getPositions() {
        return positions;
    }

    public int getSize() {
        return colors.length;
    }
}
