/*
 * Overlays a Memories file entry on a listed media item, producing a copy with the entry's date
 * and any positive width or height.
 */
package unnamed;

/** Lays what Memories knows of a file over its media row. */
public final class MediaMerge {
    private MediaMerge() {
    }

    /**
     * The date and size Memories gives win over the listed ones; without an entry (or with a zero
     * size) the listed values are shown again.
     */
    public static MediaItemRef applyOverride(MediaItemRef item, FileEntry entry) {
        // The entry's date is used even when it is zero; only width and height fall back. For
        // example, entry width 4000 and height 0 give width 4000 with the listed height.
        long date = entry != null ? entry.epochMillis : item.listedDateMillis;
        int width = entry != null && entry.width > 0 ? entry.width : item.listedWidth;
        int height = entry != null && entry.height > 0 ? entry.height : item.listedHeight;
        // Mask 1046911 replaces dateTakenMillis, width and height.
        return MediaItemRef.copy(item, date, 0L, width, height, false, 0L, null, 0L, false, 1046911);
    }
}
