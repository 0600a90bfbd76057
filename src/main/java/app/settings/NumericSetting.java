package app.settings;

/**
 * A numeric value edited as text: parse turns the text into a number (null when rejected),
 * normalize brings it into range, getLevel is the input type of its edit field, and setValue
 * stores it. NumericSettingDefaults holds the usual implementations.
 */
public interface NumericSetting<T> {

    Number normalize(Number value);

    Number parse(String text);

    int getLevel();

    void setValue(T value);
}
