/*
 * Detects stalled playback: while the player is ready, set to play and not suppressed, each check
 * samples the period, ad position and playback position. A changed sample is stored with the
 * current time, and message 2 is rescheduled after intervalMs. An unchanged sample sends a 1003
 * message carrying intervalMs once at least intervalMs has passed since the sample was stored. Any
 * other player state clears the tracking flag and drops a pending message 2.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class PositionTracker {
    public boolean isTracking;
    public long lastPositionMs;
    public PlaybackHost owner;
    public Object lastPeriodUid;
    public long lastCheckedTimeMs;
    public int intervalMs;
    public int lastWindowIndex;
    public int lastPeriodIndex;

    public final void checkPosition() {
        int checkIntervalMs = this.intervalMs;
        PlaybackHost owner = this.owner;
        HandlerWrapper messageHandler = owner.messageHandler;
        Player player = owner.player;
        // Only state 3 with play-when-ready tracks; every other state reaches the end and stops
        // tracking.
        if (player.getPlaybackState() == 3 && player.getPlayWhenReady()) {
            player.verifyThread();
            if (player.playbackInfo.suppressionReason == 0) {
                MediaTimeline timeline = player.getTimeline();
                Object periodUid;
                if (timeline.isEmpty()) {
                    periodUid = null;
                } else {
                    periodUid = timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
                }
                int windowIndex = player.getCurrentAdGroupIndex();
                int periodIndex = player.getCurrentAdIndexInAdGroup();
                long positionMs = player.getPosition();
                // An ad group index of -1 means no ad is playing, so the position is made relative
                // to the period by subtracting the period's offset in its window.
                if (periodUid != null && windowIndex == -1) {
                    positionMs -= MediaUtil.usToMs(timeline.getPeriodByUid(periodUid, owner.period).positionInWindowUs);
                }
                owner.clock.getClass();
                // elapsedRealtime is monotonic, so wall-clock changes do not affect the interval.
                long nowMs = SystemClock.elapsedRealtime();
                if (this.isTracking && Objects.equals(periodUid, this.lastPeriodUid) && windowIndex == this.lastWindowIndex
                        && periodIndex == this.lastPeriodIndex && positionMs == this.lastPositionMs) {
                    // Position has not moved since the last check; report once the interval has passed.
                    if (nowMs - this.lastCheckedTimeMs >= checkIntervalMs) {
                        MessageTarget messageTarget = owner.messageTarget;
                        // With intervalMs 1000, stored at 5000 and now 6200, 1200 is at least
                        // 1000, so the message is sent; the stored sample is kept, so later calls
                        // measure from the same time.
                        PositionMessage wrapper = new PositionMessage(2, checkIntervalMs);
                        messageTarget.host.send(new MessageWrapper(2, wrapper, 1003));
                    }
                    return;
                }
                this.isTracking = true;
                this.lastCheckedTimeMs = nowMs;
                this.lastPeriodUid = periodUid;
                this.lastWindowIndex = windowIndex;
                this.lastPeriodIndex = periodIndex;
                this.lastPositionMs = positionMs;
                // Removing first keeps a single pending message 2.
                messageHandler.removeMessages(2);
                messageHandler.handler.sendEmptyMessageDelayed(2, checkIntervalMs);
                return;
            }
        }

        if (this.isTracking) {
            // Pending messages are removed only when tracking was on.
            messageHandler.removeMessages(2);
        }

        this.isTracking = false;
    }
}
