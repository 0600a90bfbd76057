package app.bytes;

import java.util.Locale;

/**
 * Hexadecimal text of bytes and 16-bit words, upper case.
 */
public final class ByteFormatter {

    private ByteFormatter() {
    }

    /**
     * Two digits, no prefix: 0x0A gives "0A".
     */
    public static String formatByte(byte value) {
        return String.format(Locale.ROOT, "%02X", value & 0xFF);
    }

    /**
     * Four digits, no prefix: 500 gives "01F4".
     */
    public static String formatWord(int value) {
        return String.format(Locale.ROOT, "%04X", value & 0xFFFF);
    }

    /**
     * A byte for logs: 0x0A gives "0x0A".
     */
    public static String format(byte value) {
        return "0x" + formatByte(value);
    }

    /**
     * A 16-bit id for logs: 2114 gives "0x0842".
     */
    public static String format(int value) {
        return "0x" + formatWord(value);
    }
}
