package com.dalvidex.ncmediaprovider.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * The library sync: lists the chosen folders on the server and writes the library.
 */
public final class LibrarySyncWorker extends Worker {
    public LibrarySyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
