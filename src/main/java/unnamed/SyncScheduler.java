package unnamed;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import com.dalvidex.ncmediaprovider.data.LibrarySyncWorker;

import java.util.concurrent.TimeUnit;

/**
 * Queues the library sync (LibrarySyncWorker) as the unique work "library-sync", tagged
 * "library-sync-job", when the app is set up (signed in, folders chosen).
 */
public final class SyncScheduler {
    public static final Constraints SYNC_CONSTRAINTS = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

    public final Context context;

    public SyncScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    public final boolean isEnabled() {
        return AppConstants.Companion.getInstance(context).isReady();
    }

    /** A full sync replaces or follows a queued one; any other sync is dropped while one is queued or running. */
    public final void enqueue(boolean full) {
        if (!isEnabled()) return;
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(LibrarySyncWorker.class)
                .setConstraints(SYNC_CONSTRAINTS)
                .addTag("library-sync-job")
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(new Data.Builder().putBoolean("full", full).build())
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork("library-sync",
                full ? ExistingWorkPolicy.APPEND_OR_REPLACE : ExistingWorkPolicy.KEEP, work);
    }
}
