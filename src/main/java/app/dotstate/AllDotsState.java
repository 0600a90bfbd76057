/*
 * Combined state that is true only when every flag is set, so an empty array yields true.
 */
package app.dotstate;

import app.state2.BooleanCallback;

public class AllDotsState extends DotStateBase {

    public AllDotsState(boolean[] flags, BooleanCallback listener) {
        super(flags, listener);
    }

    @Override
    protected boolean computeState() {
        for (boolean flag : flags) {
            // Returns at the first cleared flag without checking the rest.
            if (!flag) {
                return false;
            }
        }
        return true;
    }
}
