/*
 * Base for panels whose lock state and locked alpha are forwarded to an optional ViewLocker, with
 * an optional view toggled between visible and gone.
 */
package app.dashboard.panel;

import android.view.View;

import app.state2.SeekBarButtons;

public abstract class LockablePanel implements SeekBarButtons {

    protected View view;
    protected final boolean enabled;

    private ViewLocker viewLocker;

    public LockablePanel() {
        // isEnabledByDefault is called from this constructor, before subclass fields are
        // initialized, and its result is fixed for the panel's lifetime.
        this.enabled = isEnabledByDefault();
    }

    protected boolean isEnabledByDefault() {
        return true;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setVisible(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setView(View view) {
        this.view = view;
    }

    protected void setViewLocker(ViewLocker viewLocker) {
        this.viewLocker = viewLocker;
    }

    @Override
    public void setLocked(boolean locked) {
        if (viewLocker != null) {
            viewLocker.setLocked(locked);
        }
    }

    @Override
    public void setLockedAlpha(float lockedAlpha) {
        if (viewLocker != null) {
            viewLocker.setLockedAlpha(lockedAlpha);
        }
    }
}
