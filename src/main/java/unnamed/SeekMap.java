/*
 * An Ogg seeker's contract: it supplies media3's seek map, is given the ExtractorInput in use to
 * report a position, and takes its target time in microseconds.
 */
package unnamed;

import androidx.media3.extractor.ExtractorInput;

/**
 * Seeks within an Ogg stream: gives the stream's seek map, the next position to read from and
 * takes the time to seek to.
 */
public interface SeekMap {
    androidx.media3.extractor.SeekMap getSeekPoints();

    long getPosition(ExtractorInput input);

    void seekToTimeUs(long timeUs);
}
