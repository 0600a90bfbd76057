/*
 * Enumerates hearing modes. Each constant carries a value, an extended flag, a type id, a slot, a
 * channel and an index. Every constant except HEARING_0 returns its stored index. HEARING_0
 * overrides getIndex to choose an index from the device type and, for SMARTO devices, from the
 * headset type.
 */
package app.hearing3;

import app.device.ConfigManager;
import app.device.DeviceType;
import app.dallalin.HeadsetType;

public enum HearingMode {

    HEARING_0(0x00, false, 0, 0x00, 0x00, 0x01) {

        @Override
        public int getIndex(Integer headsetType) {
            // PROXY devices get 0x03 whatever the headset. SMARTO devices get 0x13 for an IN_EAR
            // headset and 0x12 otherwise. Any other device type falls back to the stored 0x01.
            final DeviceType deviceType = ConfigManager.getDeviceType();
            if (deviceType == DeviceType.PROXY) {
                return 0x03;
            } else if (deviceType == DeviceType.SMARTO) {
                return HeadsetType.fromOrdinal(headsetType) == HeadsetType.IN_EAR ? 0x13 : 0x12;
            }
            return super.getIndex(headsetType);
        }

    },
    HEARING_1(0x02, false, 0, 0x00, 0x01, 0x02),
    HEARING_2(0x04, false, 0, 0x00, 0x02, 0x03),
    HEARING_3(0x06, false, 0, 0x00, 0x03, 0x04),
    T_COIL_0(0x08, false, 0, 0x04, 0x00, 0x05),
    T_COIL_1(0x0A, false, 0, 0x04, 0x01, 0x06),
    VCP8(0x0C, true, 1, 1, 0, 0x08),
    VCP16(0x0D, true, 1, 1, 1, 0x09),
    MM_MONO(0x0E, true, 6, 6, 0, 0x07),
    VCP_EQ_8(0x0F, false, 1, 7, 0, 0x0C),
    VCP_EQ_16(0x11, false, 1, 7, 1, 0x0D),
    MM_STEREO_PRIMARY(0x13, true, 6, 6, 1, 0x0A),
    MM_STEREO_SECONDARY(0x14, true, 6, 6, 2, 0x0B),
    MM_PROXY(0x15, true, 6, 6, 3, 0x10),
    MM_TONE_CONTROL(0x16, true, 6, 6, 0, 0x11);
    private final int value;
    private final int channel;
    private final int slot;
    private final int index;
    private final int typeId;
    private final boolean extended;

    /**
     * The argument order is value, extended, typeId, slot, channel, index, which differs from the
     * field order. For T_COIL_1 this gives value 0x0A, type 0, slot 0x04, channel 0x01 and index
     * 0x06.
     */
    HearingMode(int value, boolean extended, int typeId, int slot, int channel, int index) {
        this.value = value;
        this.extended = extended;
        this.typeId = typeId;
        this.slot = slot;
        this.channel = channel;
        this.index = index;
    }

    public int getValue() {
        return value;
    }

    /**
     * The headset type is ignored here; only HEARING_0 uses it.
     */
    public int getIndex(Integer headsetType) {
        return index;
    }

    public int getChannel() {
        return channel;
    }

    public int getSlot() {
        return slot;
    }

    public int getType() {
        return typeId;
    }

    public boolean isExtended() {
        return extended;
    }
}
