/*
 * An immutable pair of ints with public final fields.
 */
package app.dsp;

public class IntPair {

    public final int first;
    public final int second;

    public IntPair(final int first, final int second) {
        this.first = first;
        this.second = second;
    }
}
