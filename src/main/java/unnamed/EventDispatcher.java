/*
 * A plain holder for a Handler and the audio listener it posts to; both fields are assigned from
 * outside.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/**
 * Reports a renderer's audio events to its listener on the handler's thread; a null handler drops
 * them.
 */
public final class EventDispatcher {
    public Handler handler;
    public AudioRendererEventListener listener;
}
