/*
 * Decides on each update call whether periodic reporting should run, driving it through message 4
 * on the host's handler. Reporting stays on only while the player wants to play, its playback
 * state is neither 1 nor 4 and its suppression reason is neither 0 nor 1; otherwise any pending
 * message is removed. A new suppression reason restarts the interval, and once one reason has
 * lasted a full interval a PositionMessage is sent to the host's message target.
 */
package unnamed;

import android.os.SystemClock;

public final class PlaybackProgressPoller {

    public long lastCheckTime;
    public boolean isScheduled;
    public int lastPlaybackState;
    public PlaybackHost controller;
    public int repeatIntervalMs;

    public final void update() {
        final int interval = this.repeatIntervalMs;
        final PlaybackHost host = this.controller;
        final HandlerWrapper handler = host.messageHandler;
        final Player player = host.player;

        // Check if update is needed

        boolean shouldBeActive;
        final int state;

        player.checkThread();
        state = player.playbackInfo.suppressionReason;

        if (player.getPlayWhenReady()
                && player.getPlaybackState() != 1
                && player.getPlaybackState() != 4) {
            if (state == 0
                    || state == 1) {
                shouldBeActive = false;
            }
            else {
                shouldBeActive = true;
            }
        }
        else {
            shouldBeActive = false;
        }
        if (!shouldBeActive) {
            if (this.isScheduled) {
                handler.removeMessages(4);
            }
            this.isScheduled = false;
            return;
        }

        // Report once the same state has lasted for the whole interval
        host.clock.getClass();
        final long now = SystemClock.elapsedRealtime();
        if (this.isScheduled
                && this.lastPlaybackState == state) {
            // lastCheckTime is not moved here, so every later call with the same reason also sends
            // until the reason changes or reporting stops.
            if (now - this.lastCheckTime >= interval) {
                final PositionMessage message = new PositionMessage(4, interval);
                host.messageTarget.host.send(new MessageWrapper(2, message, 1003));
            }
            return;
        }

        // Schedule update

        this.isScheduled = true;
        this.lastCheckTime = now;
        this.lastPlaybackState = state;
        handler.removeMessages(4);
        handler.handler.sendEmptyMessageDelayed(4, interval);
    }
}
