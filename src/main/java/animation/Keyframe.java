/*
 * Holds one animation segment's start and end values and frames, and turns those frames into
 * progress fractions of the composition's duration so a caller can test which keyframe covers a
 * given progress. Progress and the typed start and end values are computed on first request and
 * cached in fields that start at marker values. A keyframe built without a composition, as the
 * single-value constructor does, covers the whole 0 to 1 range. A null interpolator marks it as a
 * hold.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    private final LottieComposition composition;
    public T endValue;
    public Float endFrame;
    public final Interpolator interpolator;
    public final T startValue;
    public final float startFrame;
    /**
     * Float.MIN_VALUE marks a progress value that has not been computed yet.
     */
    private float endProgress = Float.MIN_VALUE;
    private float startProgress = Float.MIN_VALUE;
    // -3.9876458E06F and 784923401 mark a cached value that is not computed yet
    private float startFloatValue = -3.9876458E06F;
    private float endFloatValue = -3.9876458E06F;
    private int startIntValue = 784923401;
    private int endIntValue = 784923401;
    public PointF startPoint = null;
    public PointF endPoint = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getEndProgress() {
        LottieComposition composition = this.composition;
        if (composition == null) {
            return 1.0F;
        }
        // End progress is start progress plus the segment's length as a fraction of the duration.
        // For example, frames 10 to 30 in a 100-frame composition starting at 0 give 0.1 + 0.2 =
        // 0.3. A null end frame means the segment runs to the end, which is 1.0.
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0F;
            } else {
                this.endProgress = getStartProgress() + ((this.endFrame - this.startFrame) / composition.getDurationFrames());
            }
        }
        return this.endProgress;
    }

    public float getEndFloatValue() {
        if (this.endFloatValue == -3.9876458E06F) {
            // Unboxing cast: it throws ClassCastException when T is not Float, and
            // NullPointerException when endValue is null.
            this.endFloatValue = (Float) this.endValue;
        }
        return this.endFloatValue;
    }

    public int getEndIntValue() {
        if (this.endIntValue == 784923401) {
            this.endIntValue = (Integer) this.endValue;
        }
        return this.endIntValue;
    }

    public float getStartProgress() {
        LottieComposition composition = this.composition;
        if (composition == null) {
            return 0.0F;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            // Offset from the composition's first frame divided by the duration. For example,
            // frame 25 in a composition that starts at 5 and lasts 40 frames gives 0.5.
            this.startProgress = (this.startFrame - composition.getStartFrame()) / this.composition.getDurationFrames();
        }
        return this.startProgress;
    }

    public float getStartFloatValue() {
        if (this.startFloatValue == -3.9876458E06F) {
            this.startFloatValue = (Float) this.startValue;
        }
        return this.startFloatValue;
    }

    public int getStartIntValue() {
        if (this.startIntValue == 784923401) {
            this.startIntValue = (Integer) this.startValue;
        }
        return this.startIntValue;
    }

    /**
     * Static keyframe: the null composition makes it span progress 0 to 1, and the null
     * interpolator makes isHold true.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // The range is half-open, so a progress equal to this end progress belongs to the next
        // keyframe rather than to both.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public boolean isHold() {
        return this.interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}
