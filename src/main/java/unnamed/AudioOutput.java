/*
 * Plain holder of one audio output's mutable state, read and written by other classes, with no
 * behaviour of its own. Only pendingReleases is shared across instances, and it is an
 * AtomicInteger so that threads can count without locking.
 */
package unnamed;

import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The audio output a renderer writes to, with the state DispatchTask's output kinds read: the
 * active track, the listener, the drain flags and the configuration of the current track.
 */
public final class AudioOutput {
    /** Tracks released but not yet reported as released, over all outputs. */
    public static final AtomicInteger pendingReleases = new AtomicInteger();

    public SinkListener listener;
    public OutputTrack activeTrack;
    public boolean dataRequestEnabled;
    public boolean drainPending;
    public boolean drained;
    public Config config;
    public TrackState trackState;

    /** The frame size in bytes (-1 when unknown) and the source that counts the bytes written. */
    public static final class Config {
        public int frameSize;
        public Object source;
    }

    /** The platform track that plays the output. */
    public static final class TrackState {
        public AudioTrack audioTrack;
    }
}
