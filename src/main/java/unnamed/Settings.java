/*
 * Wraps the SharedPreferences it is given, and every getter supplies its own default for a missing
 * key. Each setter writes with apply, so the change is visible to getters at once and is written
 * to disk in the background.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The app's settings in one preferences file: the chosen Nextcloud folders, pre-caching and the
 * Memories switch. Other parts read and write their own keys in prefs directly (people_available,
 * originals_cache_bytes, precache_ready, precache_total).
 */
public final class Settings {
    public final SharedPreferences prefs;

    public Settings(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public final boolean hasFolders() {
        // Builds the whole sorted list just to test it, so this is as costly as folders().
        return !folders().isEmpty();
    }

    /** The chosen folders, sorted, e.g. ["/Camera", "/Photos"]. */
    public final List<String> folders() {
        // A missing key gives the empty set, so a fresh install has no folders.
        Set<String> folders = this.prefs.getStringSet("folders", Collections.emptySet());
        // The TreeSet sorts the stored set, and the ArrayList copy keeps callers from changing the
        // set that SharedPreferences returned.
        return new ArrayList<>(new TreeSet<>(folders));
    }

    public final void setFolders(List<String> folders) {
        // The TreeSet drops duplicates: ["/Photos", "/Camera", "/Photos"] is stored as {"/Camera",
        // "/Photos"}.
        this.prefs.edit().putStringSet("folders", new TreeSet<>(folders)).apply();
    }

    public final boolean isPrecacheEnabled() {
        // Off until the user turns it on.
        return this.prefs.getBoolean("precache", false);
    }

    public final void setPrecacheEnabled(boolean enabled) {
        this.prefs.edit().putBoolean("precache", enabled).apply();
    }

    public final boolean memoriesEnabled() {
        // On unless the user has turned it off.
        return this.prefs.getBoolean("memories", true);
    }

    public final void setMemoriesEnabled(boolean enabled) {
        this.prefs.edit().putBoolean("memories", enabled).apply();
    }

    /** How many months back pre-caching reaches. */
    public final int preCacheMonths() {
        // 12 months when never set.
        return this.prefs.getInt("precache_months", 12);
    }

    /** The pre-cache's byte quota (CacheSizeProvider's PRECACHE area). */
    public final long preCacheBytes() {
        // Falls back to the PREVIEW_BYTES constant when no quota has been stored.
        return this.prefs.getLong("precache_bytes", CacheSizeProvider.PREVIEW_BYTES);
    }
}
