package app.settings;

import question.model.Question;

/**
 * Hears a question's row: onRefresh puts it back to its default (idx -1 during a reset of all
 * rows), onValueChanged gives the value entered at row idx.
 */
public interface OptionChangeListener<T> {

    void onRefresh(Question<T> question, int idx);

    void onValueChanged(Question<T> question, int idx, T value);
}
