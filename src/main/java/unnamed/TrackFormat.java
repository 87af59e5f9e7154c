/*
 * A mutable track format. buildUpon copies only subsampleOffsetUs into a new TrackFormatBuilder,
 * so width and height are not carried over and a format built from it has both back at -1.
 */
package unnamed;

/**
 * The format of a track. subsampleOffsetUs is Long.MAX_VALUE when subsample times are already
 * absolute.
 */
public final class TrackFormat {
    public long subsampleOffsetUs = Long.MAX_VALUE;
    /** Width and height in pixels of a video or image track; -1 when unknown. */
    public int width = -1;
    public int height = -1;

    /** A builder that starts from this format's values. */
    public TrackFormatBuilder buildUpon() {
        TrackFormatBuilder builder = new TrackFormatBuilder();
        builder.subsampleOffsetUs = this.subsampleOffsetUs;
        return builder;
    }
}
