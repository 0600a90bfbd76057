/*
 * Abstract ValueListener carrying an enabled flag that starts true; subclasses provide the value
 * handling.
 */
package app.settings.toggle;

import app.state2.ValueListener;

public abstract class BooleanToggle implements ValueListener {

    private boolean enabled = true;

    public BooleanToggle() {

    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
