/*
 * A mutable holder with one stats entry per cache area, all null until set.
 */
package unnamed;

/**
 * How full each cache area is.
 */
public final class StorageUsage {
    public CacheAreaStats preview;
    public CacheAreaStats original;
    public CacheAreaStats precache;
}
