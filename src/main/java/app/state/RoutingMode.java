package app.state;

import app.hearing2.Ear;
import app.property.DeviceSetting;

/**
 * Routing modes keyed by a stored byte code. fromValue tests constants in declaration order and
 * returns the first match, so reordering matters once aliases overlap.
 */
public enum RoutingMode
{
    BYPASS((byte) 0)
    {
        @Override
        public boolean matches(int storedValue)
        {
            // Stored value 1 is accepted as an alias, so fromValue(1) and isBypassed(1) both
            // resolve to BYPASS.
            return super.matches(storedValue) || storedValue == 1;
        }

        @Override
        public String toString()
        {
            return "OFF";
        }
    },
    /**
     * The second argument is extraCode; all four cross modes carry 6, the same number as FULL's
     * own code.
     */
    RTL((byte) 2, (byte) 6)
    {
        @Override
        public Ear getSide()
        {
            return Ear.LEFT;
        }

        @Override
        public String toString()
        {
            return "CROSS-LEFT";
        }
    },
    LTR((byte) 3, (byte) 6)
    {
        @Override
        public Ear getSide()
        {
            return Ear.RIGHT;
        }

        @Override
        public String toString()
        {
            return "CROSS-RIGHT";
        }
    },
    BI_RTL((byte) 4, (byte) 6)
    {
        @Override
        public Ear getSide()
        {
            return Ear.LEFT;
        }

        @Override
        public String toString()
        {
            return "BiCROSS-LEFT";
        }
    },
    BI_LTR((byte) 5, (byte) 6)
    {
        @Override
        public Ear getSide()
        {
            return Ear.RIGHT;
        }

        @Override
        public String toString()
        {
            return "BiCROSS-RIGHT";
        }
    },
    FULL((byte) 6)
    {
        @Override
        public boolean matches(int storedValue)
        {
            // Stored value 7 is accepted as an alias, so fromValue(7) returns FULL.
            return super.matches(storedValue) || storedValue == 7;
        }
    },
    BYPASS_MUTE_RIGHT((byte) 8)
    {
        @Override
        public Ear getSide()
        {
            return Ear.LEFT;
        }
    },
    BYPASS_MUTE_LEFT((byte) 9)
    {
        @Override
        public Ear getSide()
        {
            return Ear.RIGHT;
        }
    };

    /**
     * True when the stored CROS setting is unknown or resolves to {@link #BYPASS}.
     */
    public static boolean isCrossBypassedOrUnknown()
    {
        return isBypassedOrUnknown(DeviceSetting.CROS.getStoredValue());
    }

    /**
     * True when the stored value is unknown (-1) or resolves to {@link #BYPASS}.
     */
    public static boolean isBypassedOrUnknown(int storedValue)
    {
        // -1 needs its own check because BYPASS.matches accepts only 0 and 1.
        return storedValue == -1 || isBypassed(storedValue);
    }

    /**
     * True when the stored value resolves to {@link #BYPASS}.
     */
    public static boolean isBypassed(int storedValue)
    {
        return BYPASS.matches(storedValue);
    }

    /**
     * Resolves the routing mode associated with a raw stored value. Returns {@link #BYPASS} when
     * nothing matches.
     */
    public static RoutingMode fromValue(int storedValue)
    {
        // Unknown values such as -1 or 10 match nothing and fall through to BYPASS.
        for (RoutingMode mode : values())
        {
            if (mode.matches(storedValue))
            {
                return mode;
            }
        }

        return BYPASS;
    }

    /**
     * Ear associated with this mode, or {@link Ear#BOTH} when the mode is not side-specific.
     */
    public Ear getSide()
    {
        return Ear.BOTH;
    }

    private final byte code;
    private final byte extraCode;

    RoutingMode(byte code)
    {
        // Modes built with one code get extraCode 0.
        this(code, (byte) 0);
    }

    RoutingMode(byte code, byte extraCode)
    {
        this.code = code;
        this.extraCode = extraCode;
    }

    public final byte getExtraCode()
    {
        return extraCode;
    }

    /**
     * Whether the stored value identifies this mode. Overridden where a mode also accepts an
     * alias value.
     */
    public boolean matches(int storedValue)
    {
        return code == storedValue;
    }

    public final byte getCode()
    {
        return code;
    }
}
