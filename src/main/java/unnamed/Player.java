/*
 * Describes the player the stuck checks inspect: subclasses supply thread checking, a refresh of
 * playbackInfo and the state, timeline, period, ad and position getters. A check is expected to
 * verify the thread, refresh the info and then read the getters, so that it sees one consistent
 * state. The final methods only forward to abstract ones under the names the checks call.
 */
package unnamed;

/**
 * The player that the stuck-playback checks watch. Playback states: 1 idle, 2 buffering, 3 ready,
 * 4 ended. Index getters return -1 when there is no such item.
 */
public abstract class Player {
    /**
     * Starts empty and holds what was read at the last refreshPlaybackInfo call, so it can be
     * stale until refreshed.
     */
    public PlaybackInfo playbackInfo = new PlaybackInfo();

    /** Throws when called from a thread other than the player's. */
    public abstract void checkThread();

    /**
     * Forwards to checkThread, so it throws exactly when checkThread throws.
     */
    public final void verifyThread() {
        checkThread();
    }

    /** Brings playbackInfo up to date. */
    public abstract void refreshPlaybackInfo();

    public abstract boolean getPlayWhenReady();

    public abstract int getPlaybackState();

    public abstract boolean isPlaying();

    public abstract MediaTimeline getCurrentTimeline();

    /**
     * Another name for getCurrentTimeline, same result.
     */
    public final MediaTimeline getTimeline() {
        return getCurrentTimeline();
    }

    public abstract Object getCurrentPeriodUid();

    public abstract int getCurrentPeriodIndex();

    /** The ad group being played, or -1 while content plays. */
    public abstract int getCurrentAdGroupIndex();

    /** The index of the ad in its group, or -1 while content plays. */
    public abstract int getCurrentAdIndexInAdGroup();

    public abstract long getContentPosition();

    /**
     * Returns the content position, not an ad position, even while an ad plays.
     */
    public final long getPosition() {
        return getContentPosition();
    }

    public abstract long getContentDuration();
}
