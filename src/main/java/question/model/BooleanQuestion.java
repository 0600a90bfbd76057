/*
 * Question holding a Boolean value; type code 1.
 */
package question.model;

public class BooleanQuestion extends Question<Boolean> {

    @Override
    public int getType() {
        return 1;
    }
}
