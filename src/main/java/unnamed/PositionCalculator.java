/*
 * Converts a stored position, scaled by the timeline, to microseconds; positions -1 and 0 give
 * -9223372036854775807.
 */
package unnamed;

public final class PositionCalculator {
    public MediaHeader timeline;
    public int periodIndex;
    public long positionUs;
    public int adGroupIndex;

    public final long computeSeekPositionUs() {
        if (this.positionUs != -1L && this.positionUs != 0L) {
            long count = this.positionUs * this.timeline.scale;
            if (this.periodIndex != -1 && this.adGroupIndex != -1) {
                // If both indexes are set, their sum is subtracted; for example, position 10,
                // scale 3 and indexes 2 and 1 give count 27, converted as 26.
                count -= (long) (this.periodIndex + this.adGroupIndex);
            }

            return count <= 0L ? -9223372036854775807L : MediaUtil.toTimeUs(this.timeline.rate, count - 1L);
        } else {
            return -9223372036854775807L;
        }
    }
}
