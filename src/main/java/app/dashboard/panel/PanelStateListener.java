/*
 * Host callbacks a panel uses to report apply-pending, dirty and applied state.
 */
package app.dashboard.panel;

import app.state2.ExpandHost;

public interface PanelStateListener extends ExpandHost {
    void setApplyPending(boolean applyPending);
    void setDirtyIndicator(boolean dirty);
    void setAppliedState(boolean isLoading);
}
