/*
 * Question with no value, since T is Void; type code 4.
 */
package question.model;

public class ActionQuestion extends Question<Void> {
    @Override
    public int getType() {
        return 4;
    }
}
