/*
 * Holds the WorkManager log tag, built once at class load with Logger.tagWithPrefix.
 */
package unnamed;

import androidx.work.Logger;

/** The log tag of the network request constraint controller. */
public final class NetworkRequestControllerLog {
    public static final String TAG = Logger.tagWithPrefix("NetworkRequestConstraintController");

    private NetworkRequestControllerLog() {}
}
