/*
 * Steps through sample tables one sample at a time. longReader yields each sample's time as an 8-
 * or 4-byte unsigned value, and shortReader yields group records. When the sample index reaches
 * groupSize, the next record sets nextSyncSample and the next boundary. advance returns false once
 * sampleCount is reached.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

public final class SampleTableCursor {

    public ParsableByteArray longReader;

    public ParsableByteArray shortReader;

    public boolean useLongReader;

    public int sampleCount;

    public int sampleIndex;

    public int groupSize;

    public int groupsRemaining;

    public int nextSyncSample;

    public long nextTimeUs;

    public final boolean advance() {
        ParsableByteArray shortTable = this.shortReader;
        int index = this.sampleIndex + 1;
        this.sampleIndex = index;
        boolean hasNext = true;
        // Reaching sampleCount returns false without reading either table.
        if (index == this.sampleCount) {
            hasNext = false;
        } else {
            // 8-byte unsigned values when useLongReader is set, 4-byte otherwise.
            this.nextTimeUs = this.useLongReader ? this.longReader.readUnsignedLongToLong() : this.longReader.readUnsignedInt();
            if (this.sampleIndex == this.groupSize) {
                this.nextSyncSample = shortTable.readUnsignedIntToInt();
                // Skips the 4 bytes between this value and the next record's boundary.
                shortTable.skipBytes(4);
                int groupsRemaining = this.groupsRemaining - 1;
                this.groupsRemaining = groupsRemaining;
                // The next boundary is the stored value minus one, so a stored 10 ends the group
                // at index 9; -1 when no groups remain.
                this.groupSize = groupsRemaining > 0 ? shortTable.readUnsignedIntToInt() - 1 : -1;
            }
        }
        return hasNext;
    }
}
