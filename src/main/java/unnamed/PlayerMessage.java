/*
 * Message sent once to the playback internals' handler under code 14; if the player is released or
 * its playback thread is dead, it logs a warning and marks itself processed instead.
 */
package unnamed;

import android.os.Looper;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;

public final class PlayerMessage {
    public MessageTarget target;
    public PlaybackInternals player;
    public int windowIndex;
    public Object payload;
    public Looper looper;
    public boolean sent;

    /**
     * Wakes all threads waiting on this message's monitor.
     */
    public final synchronized void markAsProcessed(boolean isDelivered) {
        notifyAll();
    }

    public final void send() {
        // A second send fails this check.
        Assertions.checkState(!this.sent);
        this.sent = true;
        PlaybackInternals playbackInternals = this.player;
        if (playbackInternals.released || !playbackInternals.playbackThread.getThread().isAlive()) {
            Log.w("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            markAsProcessed(false);
        } else {
            playbackInternals.handler.obtainMessage(14, this).sendToTarget();
        }
    }
}
