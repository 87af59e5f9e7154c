/*
 * Delivers a single audio-sink event on the handler thread it is posted to; run reads the listener
 * from the EventDispatcher held in target and drops the event when none is set.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

/**
 * One audio event posted to an EventDispatcher's handler: kind 1 tells the listener that the
 * position advances, any other kind that the audio track with config was released.
 */
public final class AudioEventRunnable implements Runnable {
    public final int kind;
    public Object target;
    public AudioSink.AudioTrackConfig config;

    public AudioEventRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        AudioRendererEventListener listener = ((EventDispatcher) this.target).listener;
        if (listener == null) {
            return;
        }
        if (kind == 1) {
            // The advancing callback gets the wall-clock time at delivery, not at posting.
            listener.onAudioPositionAdvancing(System.currentTimeMillis());
        } else {
            listener.onAudioTrackReleased(config);
        }
    }
}
