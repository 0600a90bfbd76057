/*
 * Holds one short array per HearingMode, keyed by the mode's integer value in a SparseArray.
 * Storing the same mode again replaces its data, and getParam returns null for a mode never
 * stored.
 */
package app.pskey;

import android.util.SparseArray;

import app.hearing3.HearingMode;

public class PskeyParams {

    private final SparseArray<short[]> values;

    public PskeyParams() {
        this(0);
    }

    public PskeyParams(int cap) {
        this.values = new SparseArray<>(cap);
    }

    protected short[] getParamById(int id) {
        return values.get(id);
    }

    public short[] getParam(HearingMode param) {
        return getParamById(param.getValue());
    }

    public boolean isEmpty() {
        return values.size() == 0;
    }

    protected void putParamById(int id, short[] data) {
        values.put(id, data);
    }

    public void putParam(HearingMode param, short[] data) {
        putParamById(param.getValue(), data);
    }
}
