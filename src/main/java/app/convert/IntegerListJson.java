package app.convert;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

/**
 * Utility for converting Integer lists to and from JSON strings.
 * <p>
 * All methods are static.
 * </p>
 *
 * <p>{@link #serializeIntegers(List)} returns {@code null} when given {@code null} or an empty list,
 * {@link #deserializeIntegers(String)} returns {@code null} when given {@code null}.</p>
 */
public class IntegerListJson {

    /**
     * Returns null for both null and empty input, so an empty list does not round-trip:
     * deserializing the result gives null, not an empty list.
     */
    public static String serializeIntegers(List<Integer> eqGains) {
        final boolean empty = eqGains == null || eqGains.isEmpty();
        if (empty) {
            return null;
        }

        return new Gson().toJson(eqGains);
    }

    public static List<Integer> deserializeIntegers(String eqGainsString) {
        if (eqGainsString == null) {
            return null;
        }

        // The anonymous subclass keeps ArrayList<Integer> in its declared supertype, which a plain
        // class literal would lose to erasure.
        final Type type = new TypeToken<ArrayList<Integer>>() { }.getType();
        return new Gson().fromJson(eqGainsString, type);
    }

}
