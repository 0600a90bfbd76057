/*
 * Void-valued question whose label is set at construction; type code 3.
 */
package question.model;

public class TextQuestion extends Question<Void> {

    public TextQuestion(String label) {
        setLabel(label);
    }

    @Override
    public int getType() {
        return 3;
    }
}
