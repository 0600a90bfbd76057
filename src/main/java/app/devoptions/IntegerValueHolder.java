package app.devoptions;

import app.devoptions.api.NumericSettingDefaults;
import app.devoptions.api.NumericSetting;

import app.feature.FeatureFlag;

/**
 * Numeric dev setting that writes straight into an integer feature flag; coercion, parsing and
 * input type come from the shared defaults.
 */
public final class IntegerValueHolder implements NumericSetting {
    public final FeatureFlag target;

    public IntegerValueHolder(FeatureFlag target) {
        this.target = target;
    }

    @Override
    public Number coerce(Number value) {
        return NumericSettingDefaults.coerce(this, value);
    }

    @Override
    public Number parse(String string) {
        return NumericSettingDefaults.parse(this, string);
    }

    @Override
    public int getInputType() {
        return NumericSettingDefaults.getInputType(this);
    }

    @Override
    public final void setValue(Object value) {
        // The value must be an Integer: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        target.setIntValue((Integer) value);
    }
}
