/*
 * Holds the player state the stuck checks read: the suppression reason, the count of pending seeks
 * and the speed.
 */
package unnamed;

import androidx.media3.common.PlaybackParameters;

/**
 * The player's current playback state as the stuck-playback checks read it: why playback is
 * suppressed (0 when it is not), the seeks not yet done, and the playback speed.
 */
public final class PlaybackInfo {
    public int suppressionReason;
    public int pendingSeekCount;
    /**
     * Starts at the default parameters, so a fresh info is never without a speed.
     */
    public PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
}
