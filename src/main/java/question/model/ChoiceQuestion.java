/*
 * Question holding an Integer value plus a fixed list of option strings; type code 2.
 */
package question.model;

import java.util.List;

public class ChoiceQuestion extends Question<Integer> {

    private final List<String> options;

    public ChoiceQuestion(List<String> options) {
        this.options = options;
    }

    @Override
    public int getType() {
        return 2;
    }

    public List<String> getOptions() {
        return options;
    }
}
