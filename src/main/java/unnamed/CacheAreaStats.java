/*
 * Mutable holder for two byte counts, compared by value: equals and hashCode both read usedBytes
 * and maximumBytes, so changing either field after storing an instance in a hash set changes its
 * hash.
 */
package unnamed;

public final class CacheAreaStats {

    public long usedBytes;
    public long maximumBytes;

    public CacheAreaStats() {}

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheAreaStats)) {
            return false;
        }
        CacheAreaStats cacheAreaStats = (CacheAreaStats) other;
        return this.usedBytes == cacheAreaStats.usedBytes && this.maximumBytes == cacheAreaStats.maximumBytes;
    }

    public final int hashCode() {
        // Folds the two longs as used*31+max; e.g. usedBytes 1 and maximumBytes 2 hash to 33.
        return (Long.hashCode(this.usedBytes) * 31) + Long.hashCode(this.maximumBytes);
    }

    public final String toString() {
        return "CacheAreaStats(usedBytes=" + this.usedBytes + ", maximumBytes=" + this.maximumBytes + ")";
    }

}
