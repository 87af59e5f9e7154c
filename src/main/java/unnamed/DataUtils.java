/*
 * Compares the stored media rows with a fresh listing and returns only what must change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** The change set of a folder sync. */
public final class DataUtils {

    private DataUtils() {}

    /**
     * The changes that take the stored rows (existing) to the listed ones (incoming): each listed
     * row, with what Memories knows of it laid over (lookup: id to FileEntry or null) and its stored
     * generation and phone copy kept, is an upsert unless it equals its stored row; with
     * deleteMissing, stored ids that were not listed are deleted.
     */
    public static LibraryChanges buildChanges(List existing, List incoming, boolean deleteMissing, Function1 lookup) {
        // Rows are keyed by id, so if existing repeats an id the later row wins; the map keeps
        // insertion order, which deletedIds follows.
        LinkedHashMap<String, MediaItemRef> stored = new LinkedHashMap<>();
        for (Object row : existing) {
            stored.put(((MediaItemRef) row).id, (MediaItemRef) row);
        }
        ArrayList upserts = new ArrayList();
        HashSet<String> listed = new HashSet<>();
        for (Object row : incoming) {
            // lookup is called once per incoming row and may return null when there is nothing to
            // lay over.
            MediaItemRef item = MediaMerge.applyOverride((MediaItemRef) row, (FileEntry) lookup.invoke(((MediaItemRef) row).id));
            MediaItemRef old = stored.get(item.id);
            listed.add(item.id);
            // Keeping the stored generation and phone copy means a row that differs only in those
            // fields equals its stored row and is not written again.
            if (old != null) {
                // Mask 1028095 replaces generation and mediaStoreUri.
                item = MediaItemRef.copy(item, 0L, 0L, 0, 0, false, old.generation, old.mediaStoreUri, 0L, false, 1028095);
            }
            // A new row has no stored row, so the comparison fails and it becomes an upsert.
            if (!item.equals(old)) upserts.add(item);
        }
        ArrayList deletedIds = new ArrayList();
        // Without deleteMissing, a partial listing can be merged without removing the rows it left
        // out. For example, with stored rows a, b and c and a listing of only a and c,
        // deleteMissing deletes b.
        if (deleteMissing) {
            for (String id : stored.keySet()) {
                if (!listed.contains(id)) deletedIds.add(id);
            }
        }
        return new LibraryChanges(upserts, deletedIds);
    }
}
