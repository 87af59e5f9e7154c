/*
 * Compares the player's position with the current period's duration on each update call and keeps
 * message 3 on the host's handler scheduled. While playing it is due at the expected end time, or
 * updateIntervalMs after playback first sits at or past the end. The last* fields and isTracking
 * carry which item is being timed between calls.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.util.Util;

import java.util.Objects;

// Watches for playback that stays at or past the end of the current item and reports it once the interval has passed
public final class PositionUpdater {
    /**
     * Used both as the wait before message 1003 is sent and as the delay of message 3 when timing
     * starts.
     */
    public int updateIntervalMs;

    public Object lastItem;

    public int lastWindowIndex;

    public int lastPeriodIndex;

    public boolean isTracking;

    /**
     * elapsedRealtime when timing of the current item began; it does not move while the item stays
     * at the end.
     */
    public long lastUpdateTimeMs;

    public PlaybackHost host;

    public final void update() {
        final int intervalMs = this.updateIntervalMs;
        final PlaybackHost host = this.host;
        final Period period = host.period;
        final HandlerWrapper messageHandler = host.messageHandler;
        final Player player = host.player;
        final MediaTimeline timeline = player.getCurrentTimeline();
        Object uid;
        if (timeline.isEmpty()) {
            uid = null;
        } else {
            uid = timeline.normalizeUid(player.getCurrentPeriodUid());
        }

        final int windowIndex = player.getCurrentAdGroupIndex();
        final int periodIndex = player.getCurrentPeriodIndex();
        long position = player.getContentPosition();
        long duration;
        if (uid != null && windowIndex == -1) {
            timeline.getPeriodByUid(uid, period);
            // Example: with period positionInWindowUs 60,000,000 and content position 65,000 ms,
            // position becomes 5,000 ms into the period.
            position -= Util.usToMs(period.positionInWindowUs);
            duration = Util.usToMs(period.durationUs);
        } else if (windowIndex != -1) {
            duration = player.getContentDuration();
        } else {
            // unset time
            duration = -9223372036854775807L;
        }

        boolean playing;
        // Counts as playing only in state 3 with isPlaying true and, after refreshing, no seek
        // pending.
        if (player.getPlaybackState() == 3 && player.isPlaying()) {
            player.refreshPlaybackInfo();
            if (player.playbackInfo.pendingSeekCount == 0) {
                playing = true;
            } else {
                playing = false;
            }
        } else {
            playing = false;
        }

        if (playing && duration != -9223372036854775807L && position >= duration) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (this.isTracking
                    && Objects.equals(uid, this.lastItem)
                    && windowIndex == this.lastWindowIndex
                    && periodIndex == this.lastPeriodIndex) {
                // Once updateIntervalMs has passed at the end of the same item, a PositionMessage
                // is sent on each such call, since the start time is not reset.
                if (elapsedRealtime - this.lastUpdateTimeMs >= intervalMs) {
                    MessageTarget messageTarget = host.messageTarget;
                    PositionMessage stall = new PositionMessage(3, intervalMs);
                    messageTarget.host.send(new MessageWrapper(2, stall, 1003));
                }

                return;
            }

            // A new item or index restarts timing from now.
            this.isTracking = true;
            this.lastUpdateTimeMs = elapsedRealtime;
            this.lastItem = uid;
            this.lastWindowIndex = windowIndex;
            this.lastPeriodIndex = periodIndex;
            messageHandler.removeMessages(3);
            messageHandler.handler.sendEmptyMessageDelayed(3, (long) intervalMs);
            return;
        }

        messageHandler.removeMessages(3);
        if (playing && duration != -9223372036854775807L) {
            player.refreshPlaybackInfo();
            // Example: 3,000 ms left at speed 1.5 gives ceil(2000) = 2,000 ms delay.
            int delayMs = (int) Math.ceil((float) (duration - position) / player.playbackInfo.playbackParameters.speed);
            messageHandler.handler.sendEmptyMessageDelayed(3, (long) delayMs);
        }

        // Any path that is not at the end while playing ends timing, so a later arrival starts
        // afresh.
        this.isTracking = false;
    }
}
