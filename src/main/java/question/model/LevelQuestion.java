/*
 * Question holding a String value and a separate int level; type code 0.
 */
package question.model;

public class LevelQuestion extends Question<String> {

    private int level;

    @Override
    public int getType() {
        return 0;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
