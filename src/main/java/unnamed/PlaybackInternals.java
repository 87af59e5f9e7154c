/*
 * Holds the playback-thread state that a message send consults: whether the side is released, the
 * thread's looper and the handler that messages are posted to.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The playback-thread side that PlayerMessage.send hands a message to: once released, or when the
 * playback thread has died, messages are dropped.
 */
public final class PlaybackInternals {
    public boolean released;
    public Looper playbackThread;
    public Handler handler;
}
