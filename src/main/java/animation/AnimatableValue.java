package animation;

import keyframe.KeyframeAnimation;

public class AnimatableValue<T> {

    /**
     * A single FrameInfo is reused by every interpolate call, so each call overwrites the previous
     * frame's data.
     */
    private final FrameInfo<T> keyframeCache = new FrameInfo<>();

    protected T value;

    private KeyframeAnimation<?, ?> keyframeAnimation;

    public AnimatableValue(T value) {
        this.value = value;
    }

    public final T interpolate(float startFrame, float endFrame, T startValue, T endValue,
                               float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        FrameInfo<T> frameInfo = keyframeCache.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress);

        return getValue(frameInfo);
    }

    /**
     * Ignores the frame and returns the stored value. Overriding this is how a value that depends
     * on the frame is supplied.
     */
    public T getValue(FrameInfo<T> keyframeValue) {
        return value;
    }

    public final void setKeyframeAnimation(KeyframeAnimation<?, ?> keyframeAnimation) {
        this.keyframeAnimation = keyframeAnimation;
    }


}
