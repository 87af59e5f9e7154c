/*
 * Holds the prefixed WorkManager log tag that constraint tracker code shares.
 */
package unnamed;

import androidx.work.Logger;

/** The log tag of constraint trackers. */
public final class ConstraintTrackerLog {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");

    private ConstraintTrackerLog() {}
}
