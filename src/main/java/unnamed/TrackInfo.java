package unnamed;

/**
 * The tracks of the media being played.
 */
public final class TrackInfo {
}
