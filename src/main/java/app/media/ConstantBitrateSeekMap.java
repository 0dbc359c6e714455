package app.media;

import N2.Q_2;

import e3.M_2;
import e3.N_2;

/**
 * Seek map for streams made of equal-size blocks, so byte position and time are both linear in the
 * block index.
 */
final class ConstantBitrateSeekMap implements M_2 {
    private final int bytesPerFrame;
    private final long durationUs;
    private final StreamInfo header;
    private final long startPositionUs;
    private final long frameCount;

    public ConstantBitrateSeekMap(StreamInfo streamInfo, int bytesPerFrame, long startPosition, long endPosition) {
        this.header = streamInfo;
        this.bytesPerFrame = bytesPerFrame;
        this.startPositionUs = startPosition;
        // Integer division drops a partial trailing block; a blockSize of 0 throws
        // ArithmeticException.
        this.frameCount = (endPosition - startPosition) / streamInfo.blockSize;
        this.durationUs = scaleToUs(this.frameCount);
    }

    private long scaleToUs(long index) {
        return Q_2.X0(index * this.bytesPerFrame, 1000000L, this.header.frameRateHz);
    }

    @Override
    public long l() {
        return this.durationUs;
    }

    @Override
    public M_2.a_2 d(long timeUs) {
        // Inverse of scaleToUs: index = frameRateHz * timeUs / (bytesPerFrame * 1,000,000),
        // truncated toward zero.
        long blockIndex = Q_2.p((this.header.frameRateHz * timeUs) / (this.bytesPerFrame * 1000000L), 0L, this.frameCount - 1);
        long position = this.startPositionUs + (this.header.blockSize * blockIndex);
        long seekTimeUs = scaleToUs(blockIndex);
        N_2 seekPoint = new N_2(seekTimeUs, position);
        // If the chosen block starts before the target and is not the last, the next block is
        // added so the two points bracket the target.
        if (seekTimeUs < timeUs && blockIndex != this.frameCount - 1) {
            long nextIndex = blockIndex + 1;
            return new M_2.a_2(seekPoint, new N_2(scaleToUs(nextIndex), this.startPositionUs + (this.header.blockSize * nextIndex)));
        }
        return new M_2.a_2(seekPoint);
    }

    @Override
    public boolean g() {
        return true;
    }
}
