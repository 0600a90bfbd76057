/*
 * Wraps a fixed value behind a keyframe interpolation entry point. interpolate loads the frame
 * data into one shared LottieFrameInfo and passes it to getValue, which subclasses can override.
 * The base getValue ignores the frame data and returns the stored value.
 */
package animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class AnimatableValue<T> {

    /**
     * A single LottieFrameInfo is reused by every interpolate call, so each call overwrites the
     * previous frame's data.
     */
    private final LottieFrameInfo<T> keyframeCache = new LottieFrameInfo<>();

    protected T value;

    private BaseKeyframeAnimation<?, ?> keyframeAnimation;

    public AnimatableValue(T value) {
        this.value = value;
    }

    public final T interpolate(float startFrame, float endFrame, T startValue, T endValue,
                               float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        LottieFrameInfo<T> frameInfo = keyframeCache.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress);

        return getValue(frameInfo);
    }

    /**
     * Returns value unchanged for every frame. An override receives the cached instance that
     * interpolate just filled.
     */
    public T getValue(LottieFrameInfo<T> keyframeValue) {
        return value;
    }

    public final void setKeyframeAnimation(BaseKeyframeAnimation<?, ?> keyframeAnimation) {
        this.keyframeAnimation = keyframeAnimation;
    }


}
