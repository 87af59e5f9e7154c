/*
 * Declares how a renderer reads from and skips through a sample stream. Results are told apart by
 * the numeric codes of readData.
 */
package unnamed;

/**
 * A stream of samples for a renderer. readData returns -4 for a buffer, -5 for a format and -3
 * when nothing was read; skipData returns the number of samples skipped.
 */
public interface SampleSource {
    /**
     * The buffer or the format holder is filled, matching which code is returned.
     */
    int readData(ValueSlot formatHolder, SampleBuffer buffer, int readFlags);

    int skipData(long positionUs);
}
