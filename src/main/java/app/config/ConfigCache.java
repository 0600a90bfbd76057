/*
 * Keeps configuration values in a map and reports whether asset-only updates are on. Lookups first
 * write a false default while the flag is unset, and both methods lock the instance.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfigCache {
    private final Map values = new HashMap();
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    public final synchronized boolean isAssetOnlyUpdates(String key) {
        if (!initialized.get()) {
            setDefaults();
        }
        Object value = values.get("assetOnlyUpdates");
        // A missing or non-Boolean entry reads as false.
        if (!(value instanceof Boolean)) {
            return false;
        }
        return (Boolean)value;
    }

    private final synchronized void setDefaults() {
        values.put("assetOnlyUpdates", Boolean.FALSE);
    }
}
