/*
 * Thin wrappers over the media3 Util time arithmetic.
 */
package unnamed;

import androidx.media3.common.util.Util;

/** Media time conversions. */
public final class MediaUtil {

    private MediaUtil() {}

    /** The duration of frames at sampleRate, in microseconds. */
    public static long framesToDurationUs(int sampleRate, long frames) {
        // The argument order is the reverse of Util's, which takes frames first. For example,
        // 48000 frames at 48000 Hz give 1,000,000 us.
        return Util.sampleCountToDurationUs(frames, sampleRate);
    }

    /** Microseconds to milliseconds; the unset marker stays unset. */
    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }

    /** The time of sample count at rate samples per second, in microseconds. */
    public static long toTimeUs(long rate, long count) {
        // Computes count × 1,000,000 / rate without overflowing the intermediate product. For
        // example, rate 44100 and count 22050 give 500,000 us.
        return Util.scaleLargeTimestamp(count, 1000000L, rate);
    }

    /** value limited to [min, max]. */
    public static long constrain(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }
}
