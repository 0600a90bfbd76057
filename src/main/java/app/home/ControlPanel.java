/*
 * Base for panels that fill a LockableScrollView. Construction inflates the subclass layout and
 * binds its views, and unbindSettings lets the subclass drop its PropertyProvider listeners.
 */
package app.home;

import android.view.View;

import com.jaldevan.application.tool.view.LockableScrollView;

import app.property.PropertyProvider;

public abstract class ControlPanel {

    /**
     * Runs before subclass field initializers and constructor bodies, so bindViews can't rely on
     * them, and fields it sets must have no initializer.
     */
    public ControlPanel(LockableScrollView parent) {
        View.inflate(parent.getContext(), getLayoutId(), parent);
        bindViews(parent);
    }

    protected abstract int getLayoutId();

    protected abstract void bindViews(LockableScrollView parent);

    public void unbindSettings() {
        unregisterSettings(PropertyProvider.getInstance());
    }

    protected abstract void unregisterSettings(PropertyProvider provider);

    public void setClickListener(View.OnClickListener listener) {
        // Default: do nothing
    }
}
