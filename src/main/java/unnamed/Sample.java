/*
 * Holds a caption sample's duration in microseconds.
 */
package unnamed;

/**
 * Captions with the time they last; durationUs is -9223372036854775807L when not known.
 */
public final class Sample {
    public long durationUs;
}
