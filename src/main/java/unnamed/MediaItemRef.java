/*
 * An immutable value type: all twenty fields are final, and a change goes through copy, which
 * builds a new instance. The long constructor sets every field, and the short one fills in the
 * rest for a freshly listed file. equals and hashCode cover every field, so two rows that differ
 * only in generation or in a listed value are unequal.
 */
package unnamed;

import java.util.Objects;

/**
 * One row of the media table: a Nextcloud file (id is its file id). The listed* columns keep what
 * the WebDAV listing said, while dateTakenMillis, width and height may come from Memories.
 * isLiveVideo marks the video half of a live photo, which the picker does not list.
 */
public final class MediaItemRef {
    /**
     * equals calls id.equals directly, so id must not be null; the other reference fields are
     * compared through Objects.equals.
     */
    public final String id;
    public final String href;
    public final String etag;
    public final String fileName;
    public final String mimeType;
    public final long sizeBytes;
    public final long lastModifiedMillis;
    public final long dateTakenMillis;
    public final long durationMillis;
    public final int width;
    public final int height;
    public final boolean isFavorite;
    public final long generation;
    public final String folder;
    public final String mediaStoreUri;
    /**
     * copy carries the listed fields over untouched, so they keep the values the item was built
     * with.
     */
    public final long listedDateMillis;
    public final int listedWidth;
    public final int listedHeight;
    public final long recordedMillis;
    public final boolean isLiveVideo;

    /**
     * Stores every argument as given, with no checks or copies.
     */
    public MediaItemRef(String id, String href, String etag, String fileName, String mimeType, long sizeBytes,
            long lastModifiedMillis, long dateTakenMillis, long durationMillis, int width, int height,
            boolean isFavorite, long generation, String folder, String mediaStoreUri, long listedDateMillis,
            int listedWidth, int listedHeight, long recordedMillis, boolean isLiveVideo) {
        this.id = id;
        this.href = href;
        this.etag = etag;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.sizeBytes = sizeBytes;
        this.lastModifiedMillis = lastModifiedMillis;
        this.dateTakenMillis = dateTakenMillis;
        this.durationMillis = durationMillis;
        this.width = width;
        this.height = height;
        this.isFavorite = isFavorite;
        this.generation = generation;
        this.folder = folder;
        this.mediaStoreUri = mediaStoreUri;
        this.listedDateMillis = listedDateMillis;
        this.listedWidth = listedWidth;
        this.listedHeight = listedHeight;
        this.recordedMillis = recordedMillis;
        this.isLiveVideo = isLiveVideo;
    }

    /** A freshly listed file: no duration or phone copy yet, and the listed values are the shown ones. */
    public MediaItemRef(String id, String href, String etag, String fileName, String mimeType, long sizeBytes,
            long lastModifiedMillis, long dateTakenMillis, int width, int height, boolean isFavorite,
            long generation, String folder) {
        // Beyond the documented defaults, recordedMillis is 0 and isLiveVideo is false. Example:
        // dateTakenMillis 5000, width 400 and height 300 also set listedDateMillis 5000,
        // listedWidth 400 and listedHeight 300.
        this(id, href, etag, fileName, mimeType, sizeBytes, lastModifiedMillis, dateTakenMillis, 0L, width, height,
                isFavorite, generation, folder, null, dateTakenMillis, width, height, 0L, false);
    }

    /**
     * Copies the item with the fields whose bit is clear in mask replaced: bit 7 dateTakenMillis, 8
     * durationMillis, 9 width, 10 height, 11 isFavorite, 12 generation, 14 mediaStoreUri, 18
     * recordedMillis, 19 isLiveVideo (bit n is the field's position in the constructor).
     */
    public static MediaItemRef copy(MediaItemRef item, long dateTakenMillis, long durationMillis, int width, int height,
            boolean isFavorite, long generation, String mediaStoreUri, long recordedMillis, boolean isLiveVideo,
            int mask) {
        // A set bit keeps the item's value. Example: mask 0 takes all nine arguments, while mask
        // (1 << 12) takes all but generation, which stays item.generation. id, href, etag,
        // fileName, mimeType, sizeBytes, lastModifiedMillis, folder and the listed fields always
        // come from item; bits 13, 15, 16 and 17 are not read.
        return new MediaItemRef(item.id, item.href, item.etag, item.fileName, item.mimeType, item.sizeBytes,
                item.lastModifiedMillis, (mask & (1 << 7)) != 0 ? item.dateTakenMillis : dateTakenMillis,
                (mask & (1 << 8)) != 0 ? item.durationMillis : durationMillis, (mask & (1 << 9)) != 0 ? item.width : width,
                (mask & (1 << 10)) != 0 ? item.height : height, (mask & (1 << 11)) != 0 ? item.isFavorite : isFavorite,
                (mask & (1 << 12)) != 0 ? item.generation : generation, item.folder,
                (mask & (1 << 14)) != 0 ? item.mediaStoreUri : mediaStoreUri, item.listedDateMillis, item.listedWidth,
                item.listedHeight, (mask & (1 << 18)) != 0 ? item.recordedMillis : recordedMillis,
                (mask & (1 << 19)) != 0 ? item.isLiveVideo : isLiveVideo);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaItemRef)) {
            return false;
        }
        MediaItemRef that = (MediaItemRef) other;
        // Primitives are compared with ==; every string other than id goes through Objects.equals,
        // so two nulls match.
        return this.id.equals(that.id) && Objects.equals(this.href, that.href) && Objects.equals(this.etag, that.etag)
                && Objects.equals(this.fileName, that.fileName) && Objects.equals(this.mimeType, that.mimeType)
                && this.sizeBytes == that.sizeBytes && this.lastModifiedMillis == that.lastModifiedMillis
                && this.dateTakenMillis == that.dateTakenMillis && this.durationMillis == that.durationMillis
                && this.width == that.width && this.height == that.height && this.isFavorite == that.isFavorite
                && this.generation == that.generation && Objects.equals(this.folder, that.folder)
                && Objects.equals(this.mediaStoreUri, that.mediaStoreUri) && this.listedDateMillis == that.listedDateMillis
                && this.listedWidth == that.listedWidth && this.listedHeight == that.listedHeight
                && this.recordedMillis == that.recordedMillis && this.isLiveVideo == that.isLiveVideo;
    }

    @Override
    public int hashCode() {
        // Hashes the same twenty fields that equals compares, so equal items get equal hashes;
        // Objects.hash boxes each primitive on every call.
        return Objects.hash(this.id, this.href, this.etag, this.fileName, this.mimeType, this.sizeBytes,
                this.lastModifiedMillis, this.dateTakenMillis, this.durationMillis, this.width, this.height,
                this.isFavorite, this.generation, this.folder, this.mediaStoreUri, this.listedDateMillis,
                this.listedWidth, this.listedHeight, this.recordedMillis, this.isLiveVideo);
    }

    @Override
    public String toString() {
        // Shows only three fields, so two unequal items can print the same.
        return "MediaItemRef(id=" + this.id + ", fileName=" + this.fileName + ", generation=" + this.generation + ")";
    }
}
