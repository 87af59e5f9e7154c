/*
 * A plain holder with one public array field that other code sets and reads.
 */
package unnamed;

import androidx.media3.extractor.TrackOutput;

/**
 * The track outputs that caption data found in a video stream's SEI messages goes to.
 */
public final class SeiReader {
    public TrackOutput[] seiOutputs;
}
