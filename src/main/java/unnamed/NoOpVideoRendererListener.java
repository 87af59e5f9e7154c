package unnamed;

import android.media.MediaFormat;

/**
 * Ignores every rendered-frame callback, for callers that need a listener but no handling.
 */
public final class NoOpVideoRendererListener implements VideoFrameListener {

    @Override
    public final void onVideoFrameRendered(long presentationTimeUs, long releaseTimeNs, TrackFormat format,
                                           MediaFormat mediaFormat) {
    }
}
