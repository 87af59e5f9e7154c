/*
 * Holds a read sample's timestamp and flag bits.
 */
package unnamed;

/**
 * A sample read from a SampleSource: its time and flags (4 marks the end of the stream).
 */
public class SampleBuffer {
    public long timeUs;
    public int flags;

    public final boolean hasFlag(int flag) {
        // True only when every bit of flag is set, so with flags 5, hasFlag(4) is true and
        // hasFlag(6) is false.
        return (flags & flag) == flag;
    }
}
