package app.params;

import java.util.Arrays;

/**
 * The hearphones status (response 2104): one byte each for personal hearing on/off and volume,
 * listen-through on/off and volume, easy-listen level, sonic vibrance on/off and t-coil on/off.
 * A value the device leaves out is -1.
 */
public class HearphonesStatus {

    private final int[] values = new int[7];

    public HearphonesStatus(byte[] data) {
        for (int i = 0; i < values.length; i++) {
            values[i] = i < data.length ? data[i] : -1;
        }
    }

    public int get(int index) {
        return values[index];
    }

    public int size() {
        return values.length;
    }

    @Override
    public String toString() {
        return "HearphonesStatus" + Arrays.toString(values);
    }
}
