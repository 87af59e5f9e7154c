/*
 * Groups track formats that carry the same content, keeping the count beside the array.
 */
package unnamed;

/**
 * A group of tracks that carry the same content in different formats.
 */
public final class PlaybackGroup {
    public final TrackFormat[] formats;
    public final int length;

    public PlaybackGroup(TrackFormat... formats) {
        // The array is kept as given, not copied, so later writes to it show here while length
        // stays as it was.
        this.formats = formats;
        this.length = formats.length;
    }
}
