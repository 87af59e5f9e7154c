/*
 * A mutable long tally, so counts past Integer.MAX_VALUE bytes do not overflow.
 */
package unnamed;

/**
 * Counts the bytes written to an output.
 */
public final class ByteCounter {
    public long byteCount;
}
