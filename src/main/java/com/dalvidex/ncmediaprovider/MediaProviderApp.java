/*
 * Supplies WorkManager's configuration through Configuration.Provider, built with every builder
 * option left at its default, so the work library runs with its standard settings.
 */
package com.dalvidex.ncmediaprovider;

import android.app.Application;

import androidx.work.Configuration;

/**
 * The application. It gives WorkManager its configuration, so WorkManager initialises itself on
 * first use (the libraries' manifest start-up entries are not part of this app's manifest).
 */
public final class MediaProviderApp extends Application implements Configuration.Provider {
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
