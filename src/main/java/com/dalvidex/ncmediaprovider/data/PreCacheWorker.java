/*
 * enqueue starts a single unique run. doWork picks the items back to the cutoff, gives each to a
 * PreCacheTask on a four-thread pool, and polls once a second to publish progress. The tasks share
 * the failure flag and two counters with doWork, and each gets isStopped as its condition. report
 * writes the same pair to WorkManager progress and to the preferences.
 */
package com.dalvidex.ncmediaprovider.data;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.MediaItemRef;
import unnamed.MediaLibraryRepository;
import unnamed.PreCacheTask;
import unnamed.WorkerThreadFactory;

/**
 * Pre-caching (unique work "precache"): fetches the previews of the items taken in the last
 * preCacheMonths months, newest first, at the keyboard's thumbnail size, so they show without the
 * network. Progress "ready" and "total"; the counts are also kept in the preferences
 * precache_ready and precache_total for the home screen. A run stopped by a failure is retried.
 */
public final class PreCacheWorker extends Worker {
    /** The edge of the pre-cached previews: the keyboard's thumbnails. */
    public static final int SIZE = 256;

    public PreCacheWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Starts pre-caching unless it runs already; it does nothing while pre-caching is off. */
    public static void enqueue(Context context) {
        // KEEP leaves a queued or running pre-cache in place, so repeated calls after syncs never
        // stack.
        WorkManager.getInstance(context).enqueueUniqueWork("precache", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(PreCacheWorker.class).build());
    }

    @NonNull
    @Override
    public Result doWork() {
        AppConstants service = AppConstants.Companion.getInstance(getApplicationContext());
        // Signed out, awaiting sign-in or switched off ends as success, so nothing retries until
        // it is enqueued again.
        if (!service.isSignedIn() || service.accounts.needsSignIn() || !service.settings.isPrecacheEnabled()) {
            return Result.success();
        }
        MediaLibraryRepository library = service.getLibrary();
        // A month counts as 30 days, so 3 months reach back 90 days; the 30L makes the product
        // long before it can overflow int.
        long since = System.currentTimeMillis() - service.settings.preCacheMonths() * 30L * DateUtils.DAY_IN_MILLIS;
        // The page size is the count of items since the cutoff, so the page holds that many items;
        // with none, the pool gets no tasks.
        List items = library.queryPage(library.countSince(since), "", null, null).items;
        ApiClient client = new ApiClient(service.accounts.current());
        AtomicBoolean failed = new AtomicBoolean();
        AtomicInteger completed = new AtomicInteger();
        AtomicInteger attempts = new AtomicInteger();
        ExecutorService pool = Executors.newFixedThreadPool(4, new WorkerThreadFactory(3));
        for (Object item : items) {
            PreCacheTask task = new PreCacheTask();
            task.repository = library;
            task.callback = client;
            task.resource = (MediaItemRef) item;
            // The task's index field takes the preview edge, SIZE.
            task.index = SIZE;
            task.condition = this::isStopped;
            task.failed = failed;
            task.completed = completed;
            task.attempts = attempts;
            pool.execute(task);
        }
        // shutdown takes no new tasks but lets queued ones run, so awaitTermination turns true
        // once every item is done.
        pool.shutdown();
        try {
            // Progress is published at least once, then every second until the pool drains.
            do {
                report(service, completed.get(), items.size());
            } while (!pool.awaitTermination(1, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            // An interrupt stops the running tasks and drops the queued ones; the final report
            // still runs with what completed.
            pool.shutdownNow();
        }
        report(service, completed.get(), items.size());
        // One failed task makes the whole run retry.
        return failed.get() ? Result.retry() : Result.success();
    }

    private void report(AppConstants service, int ready, int total) {
        setProgressAsync(new Data.Builder().putInt("ready", ready).putInt("total", total).build());
        // The same counts go to the preferences, so the home screen can show, for example, 120 of
        // 300 without observing the work.
        service.settings.prefs.edit().putInt("precache_ready", ready).putInt("precache_total", total).apply();
    }
}
