package app.settings;

/**
 * Where a changed option value is written.
 */
public interface LiveValue<T> {

    void setValue(T value);
}
