/*
 * Headset kinds whose ordinals double as selector indices; fromOrdinal returns null for null or
 * out-of-range input, so 2 gives null.
 */
package app.dallalin;

public enum  HeadsetType {
    ON_EAR,
    IN_EAR;

    public static HeadsetType fromOrdinal(Integer value) {
        if (value == null) return null;
        HeadsetType[] types = values();
        if (value >= 0 && value < types.length) {
            return types[value];
        }
        return null;
    }

    public static Integer toOrdinal(HeadsetType type) {
        return type == null ? null : type.ordinal();
    }
}
