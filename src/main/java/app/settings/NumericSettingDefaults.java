package app.settings;

import android.text.InputType;

/**
 * The usual behaviour of a NumericSetting: values pass unchanged, text is read as a whole number
 * (null when it is none) and the field takes unsigned whole numbers; settings that take a sign
 * say so in their own getLevel.
 */
public final class NumericSettingDefaults {

    private NumericSettingDefaults() {
    }

    public static Number normalize(NumericSetting<?> setting, Number value) {
        return value;
    }

    public static Number parse(NumericSetting<?> setting, String text) {
        try {
            return setting.normalize(Integer.valueOf(text.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int getLevel(NumericSetting<?> setting) {
        return InputType.TYPE_CLASS_NUMBER;
    }
}
