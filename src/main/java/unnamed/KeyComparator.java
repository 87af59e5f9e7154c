/*
 * Compares raw objects and casts them by kind: kind 7 expects File, and every other kind expects
 * PersonRow.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * The first key of an ordering. Kind 7 orders cached files oldest first (FileCache.trimCache
 * deletes in this order); kind 3 orders people with the most items first (Defaults).
 */
public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 7) {
            return Long.compare(((File) a).lastModified(), ((File) b).lastModified());
        }
        // The arguments are swapped so that larger counts sort first: counts 3 and 9 put the row
        // with 9 ahead.
        return Integer.compare(((PersonRow) b).count, ((PersonRow) a).count);
    }
}
