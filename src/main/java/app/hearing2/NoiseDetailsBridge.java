/*
 * Sends a raw noise reading to the main activity's action bar view, or does nothing when there is
 * no main activity. The test argument is ignored, and onPayloadStatus has an empty body.
 */
package app.hearing2;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.activity.MainActivity;

import app.ear.EarState;

public final class NoiseDetailsBridge {
    @Deprecated
    public static void setDetailsNoise(NoiseListener test, final Short value) {
        MainActivity activity = JaldeVanApplication.getInstance().getMainActivity();
        if (activity != null) {
            activity.getJaldeVanActionBar().getDetailsAmbientNoiseView().setValue(value);
        }
    }

    public static void onPayloadStatus(NoiseListener test, EarState state) {}
}
