/*
 * Describes a star or polygon shape through animatable values: point count, position, rotation,
 * two radii and two roundedness values, plus a hidden flag. Its fields are final and set only in
 * the constructor. toContent wraps the shape in a PolystarContent for the given layer, which can
 * then read the values back through the getters.
 */
package app.shapes;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

import app.animatable.AnimatableFloatValue;
import app.animatable.AnimatableValue;
import app.content.Content;
import app.content.PolystarContent;
import app.layer.BaseLayer;

public class PolystarShape implements ShapeContent {
    private final String name;
    private final Type type;
    private final AnimatableFloatValue points;
    private final AnimatableValue<PointF, PointF> position;
    private final AnimatableFloatValue rotation;
    private final AnimatableFloatValue innerRadius;
    private final AnimatableFloatValue outerRadius;
    private final AnimatableFloatValue innerRoundedness;
    private final AnimatableFloatValue outerRoundedness;
    /**
     * toContent builds content whatever this value is; it is only exposed through isHidden.
     */
    private final boolean hidden;

    public PolystarShape(String name, Type type, AnimatableFloatValue points,
                         AnimatableValue<PointF, PointF> position, AnimatableFloatValue rotation, AnimatableFloatValue innerRadius, AnimatableFloatValue outerRadius,
                         AnimatableFloatValue innerRoundedness, AnimatableFloatValue outerRoundedness, boolean hidden) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundedness = innerRoundedness;
        this.outerRoundedness = outerRoundedness;
        this.hidden = hidden;
    }

    /**
     * Creates a new content object on every call and passes this shape to it.
     */
    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        return new PolystarContent(lottieDrawable, layer, this);
    }

    public AnimatableFloatValue getInnerRadius() {
        return innerRadius;
    }

    public AnimatableFloatValue getInnerRoundedness() {
        return innerRoundedness;
    }

    public String getName() {
        return name;
    }

    public AnimatableFloatValue getOuterRadius() {
        return outerRadius;
    }

    public AnimatableFloatValue getOuterRoundedness() {
        return outerRoundedness;
    }

    public AnimatableFloatValue getPoints() {
        return points;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableFloatValue getRotation() {
        return rotation;
    }

    public Type getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }


    /**
     * STAR and POLYGON carry the numeric codes 1 and 2 that fromValue looks up.
     */
    public enum Type {
        STAR(1), POLYGON(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Checks each constant in turn; an unknown code such as 3 returns null instead of
         * throwing, so callers must check the result.
         */
        public static Type fromValue(int value) {
            for (Type type : Type.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
