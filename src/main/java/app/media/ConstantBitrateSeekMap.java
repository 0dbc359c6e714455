/*
 * Maps playback times to byte offsets for a stream made of equal-sized blocks, so seeking is plain
 * arithmetic. The constructor counts the whole blocks between the start and end positions and
 * derives the duration from that count. getSeekPoints turns a time into a clamped block index and
 * returns that block's position. When the target falls inside a block, it also returns the next
 * block.
 */
package app.media;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

final class ConstantBitrateSeekMap implements SeekMap {
    private final int bytesPerFrame;
    private final long durationUs;
    private final StreamInfo header;
    private final long startPositionUs;
    private final long frameCount;

    public ConstantBitrateSeekMap(StreamInfo streamInfo, int bytesPerFrame, long startPosition, long endPosition) {
        this.header = streamInfo;
        this.bytesPerFrame = bytesPerFrame;
        this.startPositionUs = startPosition;
        // Integer division drops any trailing partial block.
        this.frameCount = (endPosition - startPosition) / streamInfo.blockSize;
        this.durationUs = scaleToUs(this.frameCount);
    }

    private long scaleToUs(long index) {
        // Computes time = index * bytesPerFrame * 1,000,000 / frameRateHz without overflowing the
        // intermediate product.
        return Util.scaleLargeTimestamp(index * this.bytesPerFrame, 1000000L, this.header.frameRateHz);
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Example: frameRateHz 1000, bytesPerFrame 10 and timeUs 25,000 give 1000*25,000 /
        // 10,000,000 = 2. Block 2 starts at 20,000 us, which is earlier than the target, so block
        // 3 at 30,000 us is returned as the second point.
        long blockIndex = Util.constrainValue((this.header.frameRateHz * timeUs) / (this.bytesPerFrame * 1000000L), 0L, this.frameCount - 1);
        long position = this.startPositionUs + (this.header.blockSize * blockIndex);
        long seekTimeUs = scaleToUs(blockIndex);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, position);
        if (seekTimeUs < timeUs && blockIndex != this.frameCount - 1) {
            long nextIndex = blockIndex + 1;
            return new SeekMap.SeekPoints(seekPoint, new SeekPoint(scaleToUs(nextIndex), this.startPositionUs + (this.header.blockSize * nextIndex)));
        }
        return new SeekMap.SeekPoints(seekPoint);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }
}
