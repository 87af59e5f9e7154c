/*
 * A video frame metadata listener whose per-frame callback does nothing, for use where a listener
 * is required.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

import android.media.MediaFormat;

public final class NoOpVideoRendererListener implements VideoFrameMetadataListener {

    @Override
    public final void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format,
                                           MediaFormat mediaFormat) {
    }
}
