/*
 * Each call to build creates a fresh TrackFormat and copies only subsampleOffsetUs; width and
 * height keep their -1 defaults.
 */
package unnamed;

/**
 * Builds a TrackFormat.
 */
public final class TrackFormatBuilder {
    public long subsampleOffsetUs = Long.MAX_VALUE;

    public TrackFormat build() {
        TrackFormat format = new TrackFormat();
        format.subsampleOffsetUs = this.subsampleOffsetUs;
        return format;
    }
}
