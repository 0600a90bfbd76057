/*
 * Callbacks for noise level changes, raw readings and failed status replies.
 */
package app.hearing2;

import app.ear.EarState;

public interface NoiseListener {
    void onNoiseLevelChanged(AmbientNoiseLevel level);

    @Deprecated
    void onNoiseValue(Short value);
    void onError(EarState state);
}
