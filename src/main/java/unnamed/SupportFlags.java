/*
 * Turns the packed support value a renderer reports into a yes or no by passing it to
 * RendererCapabilities.isFormatSupported.
 */
package unnamed;

import androidx.media3.exoplayer.RendererCapabilities;

/** Reads a renderer's format support flags. */
public final class SupportFlags {

    private SupportFlags() {}

    /**
     * Whether the format is handled, or exceeds the renderer's capabilities while that is
     * allowed.
     */
    public static boolean isSupported(int formatSupport, boolean allowExceedsCapabilities) {
        // formatSupport is the packed capability value, not a plain flag.
        return RendererCapabilities.isFormatSupported(formatSupport, allowExceedsCapabilities);
    }
}
