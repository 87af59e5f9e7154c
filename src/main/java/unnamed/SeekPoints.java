package unnamed;

public final class SeekPoints implements SeekMap {
    public long position;
    public long bytesRemaining;
    public Object sourceKey;
    public Object table;

    public SeekPoints(int length, long position) {
        Assertions.checkState((StreamHeader) sourceKey == null);
        this.position = position;
        // bytesRemaining starts as the position reached after length bytes.
        this.bytesRemaining = position + length;
    }

    @Override
    public SeekMapResult getSeekPoints() {
        Assertions.checkState(this.position != -1L);
        return new ConstantSeekPoints((FlacStreamInfo) this.sourceKey, this.position);
    }

    /**
     * Hands out the pending position once, encoded as -(position + 2), for example 100 becomes
     * -102. Later calls return -1 until the next seek.
     */
    @Override
    public long getPosition(ExtractorInput input) {
        long position = this.bytesRemaining;
        if (position >= 0L) {
            bytesRemaining = -1L;
            return -(position + 2L);
        } else {
            return -1L;
        }
    }

    @Override
    public void seekToTimeUs(long timeUs) {
        // The floor search picks the offset for the table entry at or before timeUs.
        long[] offsets = (long[]) ((SeekTable) this.table).offsets;
        bytesRemaining =
            offsets[Util.binarySearchFloor(offsets, timeUs, true)];
    }

    public SeekPoints(String sourceKey, byte[] table, long position, long bytesRemaining) {
        this.sourceKey = sourceKey;
        this.table = table;
        this.position = position;
        this.bytesRemaining = bytesRemaining;
    }

    public SeekPoints() {}
}
