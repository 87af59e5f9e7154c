/*
 * Pairs the fixed constraint that sync work is queued with, a connected network, with a readiness
 * check read from AppConstants.
 */
package unnamed;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;

/**
 * What a library sync (LibrarySyncWorker, unique work "library-sync") needs: a network, and an app
 * that is set up (signed in, folders chosen).
 */
public final class SyncScheduler {
    public static final Constraints SYNC_CONSTRAINTS = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

    public final Context context;

    public SyncScheduler(Context context) {
        // Keeps the application context, so holding this object doesn't keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public final boolean isEnabled() {
        return AppConstants.Companion.getInstance(context).isReady();
    }
}
