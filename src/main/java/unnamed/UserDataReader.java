/*
 * An array of media3 TrackOutput targets, null until it is assigned.
 */
package unnamed;

import androidx.media3.extractor.TrackOutput;

/**
 * The track outputs that caption data found in a stream's user data goes to.
 */
public final class UserDataReader {
    public TrackOutput[] outputs;
}
