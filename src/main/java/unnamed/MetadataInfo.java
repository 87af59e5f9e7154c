package unnamed;

/**
 * Timed metadata of the media being played.
 */
public final class MetadataInfo {
}
