/*
 * Generic base for a question: a label, a current value of type T and a listener typed to T. The
 * subclasses shown each fix T and return a different code from getType.
 */
package question.model;

import app.settings.OptionChangeListener;

public abstract class Question<T> {
    protected OptionChangeListener<T> callback;
    protected String label;
    protected T value;

    public OptionChangeListener<T> getCallback() {
        return callback;
    }

    public String getLabel() {
        return label;
    }

    public abstract int getType();

    public T getValue() {
        return value;
    }

    public void setCallback(OptionChangeListener<T> callback) {
        this.callback = callback;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
