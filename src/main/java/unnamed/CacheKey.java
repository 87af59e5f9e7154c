/*
 * Equality and hash both come from the entries map alone, so keys built from equal maps share a
 * hash bucket.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class CacheKey {
    public LinkedHashMap entries;

    @Override
    public final boolean equals(Object other) {
        return other == this || other instanceof CacheKey && Intrinsics.areEqual(((CacheKey) other).entries, this.entries);
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }
}
