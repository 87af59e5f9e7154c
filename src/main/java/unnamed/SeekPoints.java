/*
 * Wraps a FLAC seek table and stream offset as a seek map: seekToTimeUs stores the table entry at
 * or before the requested value. getPosition then hands that value out once as -(value + 2), and
 * returns -1 until the next seek.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.FlacSeekTableSeekMap;
import androidx.media3.extractor.FlacStreamMetadata;

public final class SeekPoints implements SeekMap {
    public long position;
    public long bytesRemaining;
    public Object sourceKey;
    public Object table;

    public SeekPoints(int length, long position) {
        Assertions.checkState(sourceKey == null);
        this.position = position;
        this.bytesRemaining = position + length;
    }

    @Override
    public androidx.media3.extractor.SeekMap getSeekPoints() {
        // A position of -1 means no stream offset is known, and the seek map needs one.
        Assertions.checkState(this.position != -1L);
        return new FlacSeekTableSeekMap((FlacStreamMetadata) this.sourceKey, this.position);
    }

    @Override
    public long getPosition(ExtractorInput input) {
        long position = this.bytesRemaining;
        if (position >= 0L) {
            bytesRemaining = -1L;
            // Example: a stored 100 returns -102, and the field becomes -1 so the next call
            // returns -1.
            return -(position + 2L);
        } else {
            return -1L;
        }
    }

    @Override
    public void seekToTimeUs(long timeUs) {
        long[] offsets = ((FlacStreamMetadata.SeekTable) this.table).pointSampleNumbers;
        // Floor search with inclusive and in-bounds flags: for entries [0, 4096, 8192] and 5000 it
        // picks 4096, and a value below the first entry still picks index 0.
        bytesRemaining =
            offsets[Util.binarySearchFloor(offsets, timeUs, true, true)];
    }

    public SeekPoints(String sourceKey, byte[] table, long position, long bytesRemaining) {
        this.sourceKey = sourceKey;
        this.table = table;
        this.position = position;
        this.bytesRemaining = bytesRemaining;
    }

    public SeekPoints() {}
}
