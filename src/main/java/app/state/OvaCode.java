/*
 * Four fixed 4-byte codes. Each constant can be looked up by its exact byte content or by its
 * position. Out-of-range positions fall back to the default constant.
 */
package app.state;

import java.util.Arrays;

@SuppressWarnings("SpellCheckingInspection")
public enum OvaCode
{
    OVA_0(new byte[] {0x00, 0x00, 0x00, 0x00})
    {
        @Override
        public String toString()
        {
            return super.toString() + "(MAX)";
        }
    },
    OVA_1(new byte[] {0x66, 0x65, 0x09, 0x41})
    {
        @Override
        public String toString()
        {
            return super.toString() + "(DEFAULT)";
        }
    },
    OVA_2(new byte[] {0x73, 0x32, 0x0c, 0x41}),
    OVA_3(new byte[] {0x7f, (byte) 0xff, 0x0f, 0x41})
    {
        @Override
        public String toString()
        {
            return super.toString() + "(MIN)";
        }
    };

    public static OvaCode getDefault()
    {
        return OVA_1;
    }


    private final byte[] bytes;

    OvaCode(final byte[] bytes)
    {
        this.bytes = bytes;
    }

    public byte[] getBytes()
    {
        return bytes;
    }

    /**
     * Arrays.equals compares the content, not the array instance. Input of the wrong length or
     * with no matching content returns null, not the default.
     */
    public static OvaCode fromBytes(byte[] bytes)
    {
        for (OvaCode code : values())
        {
            if (Arrays.equals(code.bytes, bytes))
            {
                return code;
            }
        }

        return null;
    }

    /**
     * Both negative and too-large indexes return OVA_1. For example, index 4 and index -1 both
     * give OVA_1.
     */
    public static OvaCode fromIndex(int index)
    {
        OvaCode[] values = values();

        if (index < 0 || index >= values.length)
        {
            return getDefault();
        }

        return values[index];
    }

    /**
     * Prints the ordinal. The constant bodies above append their label to this, so OVA_1 prints
     * "1(DEFAULT)" and OVA_2 prints "2".
     */
    @Override
    public String toString()
    {
        return String.valueOf(ordinal());
    }
}
