/*
 * Holds a time range in milliseconds with a speed divisor, with equality over all three fields, a
 * matching hash and a readable string form.
 */
package unnamed;

import androidx.media3.common.util.Util;

import java.util.Locale;
import java.util.Objects;

public final class TimeSegment {

    public long startTimeMs;

    public long endTimeMs;

    public int speedDivisor;

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (other != null) {
            Class<?> otherClass = other.getClass();
            // Requires the exact class, so no other type equals a segment.
            if (TimeSegment.class == otherClass) {
                TimeSegment ot = (TimeSegment) other;
                if (this.startTimeMs == ot.startTimeMs) {
                    if (this.endTimeMs == ot.endTimeMs) {
                        if (this.speedDivisor == ot.speedDivisor) {
                            result = true;
                            return result;
                        }
                    }
                }
            }
            result = false;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        long start = this.startTimeMs;
        Long startBoxed = start;
        long end = this.endTimeMs;
        Long endBoxed = end;
        int divisor = this.speedDivisor;
        Integer divisorBoxed = divisor;
        Object[] values = new Object[]{startBoxed, endBoxed, divisorBoxed};
        // Objects.hash over the boxed fields makes equal segments hash equally.
        int hashCode = Objects.hash(values);
        return hashCode;
    }

    @Override
    public final String toString() {
        long startMs = this.startTimeMs;
        long endMs = this.endTimeMs;
        int divisor = this.speedDivisor;
        String deviceInfo = Util.DEVICE_DEBUG_INFO;
        Locale locale = Locale.US;
        // Start 0, end 1000 and divisor 2 give "Segment: startTimeMs=0, endTimeMs=1000,
        // speedDivisor=2".
        String result = "Segment: startTimeMs=" + startMs + ", endTimeMs=" + endMs + ", speedDivisor=" + divisor;
        return result;
    }
}
