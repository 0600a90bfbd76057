/*
 * Pairs a HearingMode with an enabled flag, which sendCommand uses to pick the tracker's enabled
 * or disabled call; the one-argument constructor sets the flag to true.
 */
package app.pskey;

import app.hearing3.HearingMode;

public class PskeyCommand {

    private final HearingMode param;
    private final boolean enabled;

    public PskeyCommand(HearingMode param, boolean enabled) {
        this.param = param;
        this.enabled = enabled;
    }


    public PskeyCommand(HearingMode param) {
        this(param, true);
    }

    public HearingMode getParam() {
        return param;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
