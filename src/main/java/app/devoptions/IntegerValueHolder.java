/*
 * Adapts a FeatureFlag to NumericSetting: normalize, parse and getLevel defer to
 * NumericSettingDefaults with this holder, and setValue writes the integer straight into the flag.
 */
package app.devoptions;

import app.settings.NumericSettingDefaults;
import app.settings.NumericSetting;

import app.feature.FeatureFlag;

public final class IntegerValueHolder implements NumericSetting<Integer> {
    /**
     * The flag that every setValue call writes to.
     */
    public final FeatureFlag target;

    public IntegerValueHolder(FeatureFlag target) {
        this.target = target;
    }

    @Override
    public Number normalize(Number value) {
        return NumericSettingDefaults.normalize(this, value);
    }

    @Override
    public Number parse(String string) {
        return NumericSettingDefaults.parse(this, string);
    }

    @Override
    public int getLevel() {
        return NumericSettingDefaults.getLevel(this);
    }

    @Override
    public final void setValue(Integer value) {
        // null throws NullPointerException on unboxing.
        target.setIntValue(value);
    }
}
