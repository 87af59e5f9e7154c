/*
 * Times a span in seconds with elapsedRealtime, which keeps counting through deep sleep and
 * ignores wall-clock changes.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Measures the time since it was made.
 */
public final class StopWatch {
    public final long startMillis = SystemClock.elapsedRealtime();

    public final double elapsedSeconds() {
        return (SystemClock.elapsedRealtime() - startMillis) / 1000.0d;
    }
}
