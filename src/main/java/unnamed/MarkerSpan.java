package unnamed;

/**
 * Marks text of a subtitle line that is dropped before the cue is made.
 */
public final class MarkerSpan {
}
