/*
 * Combined state that is true while at least one flag is set, so an empty array yields false.
 */
package app.dotstate;

import app.state2.BooleanCallback;

public class AnyDotState extends DotStateBase {

    /**
     * All flags and the state start false, and the listener is not called.
     */
    public AnyDotState(int length, BooleanCallback listener) {
        super(length, listener);
    }

    @Override
    protected boolean computeState() {
        for (boolean flag : flags) {
            if (flag) {
                return true;
            }
        }
        return false;
    }
}
