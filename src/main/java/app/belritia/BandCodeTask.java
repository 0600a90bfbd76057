/*
 * Queues the work that pushes hearing parameters to a device, adding one band packet to the
 * inherited mode codes and version step; the packet is packed from five per-band lists of the
 * brararen. The packet is built once here, so later brararen changes do not reach this queue.
 */
package app.belritia;

import app.brararen.Brararen;

import java.nio.ByteBuffer;
import java.util.List;

import app.hearing2.DallaLinUtils;

import app.hearing3.ModeParamTable;

import callstate.AnalyticsTracker;

/**
 * Queue order is mode codes, then one band packet from the brararen, then the version update.
 */
public class BandCodeTask extends CodeTask {

    public BandCodeTask(ModeParamTable parameterTable, Brararen brararen) {
        super();
        this.loadCodes(parameterTable);
        this.buildBandPacket(brararen);
        this.queueVersionUpdate();
    }

    protected void buildBandPacket(Brararen brararen) {
        final List<Integer> gain = brararen.getThresholdLeftValues();
        final List<Integer> gainLimit = brararen.getComfortableLeftValues();
        final List<Integer> noiseGate = brararen.getThresholdRightValues();
        final List<Integer> compressionRatio = brararen.getComfortableRightValues();
        final List<Integer> freq = brararen.getFrequencies();

        // 6 bytes per band: frequency (short) and four byte values
        final int splitCnt = freq.size();
        // Four frequencies give 24 bytes, written big-endian as ByteBuffer does by default; each
        // value is cut to its low bits, so 300 goes out as the byte 44.
        final ByteBuffer buffer = ByteBuffer.allocate(6 * splitCnt);
        for (int i = 0; i < splitCnt; i++) {
            int freqVal = freq.get(i);
            int gainVal = gain.get(i);
            // A null limit or ratio list puts FILL_VALUE in its slots; the other lists need at
            // least as many entries as there are frequencies.
            int gainVal1 = (gainLimit == null) ? DallaLinUtils.FILL_VALUE : gainLimit.get(i);
            int gainVal2 = noiseGate.get(i);
            int gainVal3 = (compressionRatio == null) ? DallaLinUtils.FILL_VALUE : compressionRatio.get(i);

            buffer.putShort((short) freqVal);
            buffer.put((byte) gainVal);
            buffer.put((byte) gainVal1);
            buffer.put((byte) gainVal2);
            buffer.put((byte) gainVal3);
        }

        this.enqueue(new QueuedTask(2118, () -> sendBandPacket(buffer)));
    }

    private static void sendBandPacket(ByteBuffer buffer) {
        AnalyticsTracker.sendBandData(buffer.array());
    }
}
