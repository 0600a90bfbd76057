/*
 * Observable flag for whether DSP values have changed, reported by computeEnabled. Each mark
 * method reads isActive before changing the flag and passes that old value with the new flag to
 * onActiveChanged. Clearing also resets the target to null.
 */
package app.dsp;

import android.util.Log;

import app.state.AbstractObservable;

public class DspStateHolder extends AbstractObservable {

    private boolean changed;

    public void markDspValuesChanged() {
        final boolean isActive = isActive();
        setChanged(true);
        onActiveChanged(isActive, true);
    }

    public void markDspValuesNotChanged() {
        Log.d("StateHolder", "setDspValuesNotChanged");

        final boolean isActive = isActive();
        setChanged(false);
        assignTarget(null);
        onActiveChanged(isActive, false);
    }

    @Override
    public boolean computeEnabled() {
        return changed;
    }

    @Override
    public void refresh() {
        // no-op
    }

    //-------- getter / setter  --------

    public void setChanged(final boolean hasValues) {
        this.changed = hasValues;
    }
}
