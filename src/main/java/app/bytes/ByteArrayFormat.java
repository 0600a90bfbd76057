/*
 * Formats a byte array as bracketed, comma-separated text through ByteFormatter, giving "[a, b]"
 * for two bytes and "[]" for null or empty input, with the first element written before the loop
 * so separators fall only between elements.
 */
package app.bytes;

import app.audio.AudioModeListener;

import app.bytes.ByteFormatter;

import app.gatt.PacketListener;

public abstract class ByteArrayFormat implements PacketListener, AudioModeListener {
    public static String toArrayString(byte[] data) {
        if ((data == null) || (data.length <= 0)) {
            return "[]";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(ByteFormatter.format(data[0]));
        for (int i = 1; i < data.length; i++) {
            sb.append(", ");
            sb.append(ByteFormatter.format(data[i]));
        }
        return sb.append("]").toString();
    }
}
