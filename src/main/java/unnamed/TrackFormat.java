package unnamed;

/**
 * The format of a track. subsampleOffsetUs is Long.MAX_VALUE when subsample times are already
 * absolute.
 */
public final class TrackFormat {
    public long subsampleOffsetUs = Long.MAX_VALUE;

    /** A builder that starts from this format's values. */
    public TrackFormatBuilder buildUpon() {
        TrackFormatBuilder builder = new TrackFormatBuilder();
        builder.subsampleOffsetUs = this.subsampleOffsetUs;
        return builder;
    }
}
