/*
 * A single-method contract: an implementation maps a seek time to the value the search looks for.
 */
package unnamed;

/**
 * Converts a seek time in microseconds to the target value a binary search seeks for.
 */
public interface TimeConverter {
    long adjustTimeUs(long timeUs);
}
