/*
 * Parameter table keyed by a mode's value plus an offset, sized for 15 modes plus 6, or 21
 * entries.
 */
package app.hearing3;

import app.pskey.PskeyParams;

public class ModeParamTable extends PskeyParams {

    public ModeParamTable() {
        super(HearingMode.values().length + 6);
    }

    public short[] getParams(final HearingMode mode, int offset) {
        // The id is the mode value plus the offset: VCP8 (0x0C) with offset 1 reads id 0x0D, the
        // same id VCP16 uses with offset 0.
        return getParamById(mode.getValue() + offset);
    }

    public void setParams(final HearingMode mode, int offset, short[] params) {
        putParamById(mode.getValue() + offset, params);
    }
}
