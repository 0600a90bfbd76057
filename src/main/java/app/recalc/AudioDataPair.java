/*
 * Pair of two byte arrays where either side may be null; isComplete is true only when both are
 * set, and empty() sets neither.
 */
package app.recalc;

import android.util.Pair;

public class AudioDataPair extends Pair<byte[], byte[]> {

    public AudioDataPair(byte[] first, byte[] second) {
        super(first, second);
    }

    public static AudioDataPair empty() {
        return new AudioDataPair(null, null);
    }

    public boolean isComplete() {
        return first != null && second != null;

    }
}
