/*
 * Holds the tracker log tag, which Logger.tagWithPrefix computes once when the class loads.
 */
package unnamed;

import androidx.work.Logger;

/** The log tag of broadcast receiver constraint trackers. */
public final class BroadcastTrackerLog {
    public static final String TAG = Logger.tagWithPrefix("BroadcastReceiverConstraintTracker");

    private BroadcastTrackerLog() {}
}
