/*
 * Holds an operation id and a pair of ear settings, together with the AnalyticsTracker key that
 * was current when it was made. matchesCacheKey compares that key with the current one, and two
 * nulls count as a match. apply copies the stored first and second values into the given pair, so
 * it needs the two-argument constructor.
 */
package app.dsp;

import java.util.Objects;

import app.util.ValuePair;

import callstate.AnalyticsTracker;

public class DspRequest {

    private final int operationId;
    private final ValuePair<TntEarHolder, TntEarHolder> earPair;
    private final String cacheKey;
    private boolean applied;

    public DspRequest(final int operationId, final ValuePair<TntEarHolder, TntEarHolder> earPair) {
        this.operationId = operationId;
        this.earPair = earPair;
        this.cacheKey = AnalyticsTracker.getCurrentKey();
    }

    public DspRequest(final int operationId) {
        this(operationId, null);
    }

    public void apply(final ValuePair<TntEarHolder, TntEarHolder> earPair) {
        earPair.first.copyFrom(this.earPair.first);
        earPair.second.copyFrom(this.earPair.second);
    }

    //-------- getter / setter  --------

    public boolean isApplied() {
        return applied;
    }

    public int getOperationId() {
        return operationId;
    }

    public boolean matchesCacheKey() {
        return Objects.equals(cacheKey, AnalyticsTracker.getCurrentKey());
    }

    public void setApplied(final boolean isApplied) {
        this.applied = isApplied;
    }
}
