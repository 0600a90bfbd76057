/*
 * Static helpers for reading and writing single bits of a byte. setBit and getBit do the masking,
 * and applyBits and applyBitChanges fold index/value pairs over a starting byte, so a later entry
 * for the same bit wins.
 */
package app.state2;

import app.dsp.IntPair;

public class BitUtils
{
    /**
     * Returns 1 at the first change whose bit is set, and 0 when none is or the array is empty.
     */
    public static int anyBitSet(BitChange changes[])
    {
        for (BitChange change : changes)
        {
            int val = BitUtils.getBit(change.value, change.bitIndex);
            if (val == 1)
                return 1;
        }
        return 0;
    }

    public static byte applyBits(byte registerValue, int bitIndices[], int values[])
    {
        for (int i = 0; i < bitIndices.length; i++)
        {
            int bitValue = values[i];
            int bitIndex = bitIndices[i];
            registerValue = BitUtils.setBit(registerValue, bitIndex, bitValue);
        }
        return registerValue;
    }

    public static byte applyBitChanges(byte registerValue, IntPair changes[])
    {
        for (IntPair change: changes)
        {
            registerValue = BitUtils.setBit(registerValue, change.first, change.second);
        }
        return registerValue;
    }

    public static int getBit(byte value, int bitIndex)
    {
        return (value >> bitIndex) & 1;
    }

    public static byte setBit(byte value, int bitIndex, int bitValue)
    {
        int mask = 1 << bitIndex;
        // Any nonzero bitValue sets the bit: setBit(0b0101, 1, 2) gives 0b0111 and setBit(0b0101,
        // 0, 0) gives 0b0100.
        return (bitValue == 0) ? (byte) (value & ~mask) : (byte) (value | mask);
    }



    public static class BitChange
    {
        final byte value;
        final int bitIndex;

        public BitChange(byte value, int bitIndex)
        {
            this.value = value;
            this.bitIndex = bitIndex;
        }
    }
}
