/*
 * Maps a PreviewMode to a byte limit. The two user-adjustable quotas are read from preferences,
 * and the result comes back as a boxed Long.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * The byte quota of each cache area: originals as the storage screen set it (2 GiB unless
 * changed), pre-cached previews as pre-caching set it, and a fixed quota for previews the picker
 * asked for.
 */
public final class CacheSizeProvider {
    /**
     * 256 MiB: the default for pre-caching and the fixed quota for every other mode.
     */
    public static final long PREVIEW_BYTES = 268435456L;
    public SharedPreferences preferences;

    public final Object maxSizeFor(PreviewMode mode) {
        switch (mode) {
            case ORIGINAL:
                return preferences.getLong("originals_cache_bytes", 2147483648L);
            case PRECACHE:
                return preferences.getLong("precache_bytes", PREVIEW_BYTES);
            default:
                return PREVIEW_BYTES;
        }
    }
}
