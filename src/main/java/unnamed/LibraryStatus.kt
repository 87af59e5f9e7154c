/*
 * Plain value holders with JVM fields, so Java code reads them directly; LibraryStatus nests the
 * size of each cache area.
 */
package unnamed

/** The library as the diagnostics report and the details screen show it. */
class LibraryStatus(
    @JvmField val itemCount: Int,
    @JvmField val generation: Long,
    /** Items matched to a copy on the phone. */
    @JvmField val matchedCount: Int,
    @JvmField val lastCheck: Long,
    @JvmField val lastError: String?,
    @JvmField val caches: CacheSizes,
)

/** Bytes in each cache area; the originals against their limit. */
class CacheSizes(@JvmField val previews: CacheBytes, @JvmField val originals: CacheUsage, @JvmField val preCache: CacheBytes)

/**
 * A cache area that reports only its size, with no limit.
 */
class CacheBytes(@JvmField val bytes: Long)

class CacheUsage(@JvmField val used: Long, @JvmField val limit: Long)
