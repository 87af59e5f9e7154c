/*
 * Immutable value object for one album_item row. Equality compares every field, while the hash
 * uses only albumId, id, etag, size and date taken, so rows that are equal always hash alike.
 */
package unnamed;

import java.util.Objects;

/** A row of the album_item table: one file of an album, with the media fields the album listing gave. */
public final class MediaRow {
    public final String albumId;
    public final String id;
    public final String href;
    public final String etag;
    public final String fileName;
    public final String mimeType;
    public final long sizeBytes;
    public final long lastModifiedMillis;
    public final long dateTakenMillis;
    public final int width;
    public final int height;
    public final boolean isFavorite;

    public MediaRow(String albumId, String id, String href, String etag, String fileName, String mimeType,
            long sizeBytes, long lastModifiedMillis, long dateTakenMillis, int width, int height, boolean isFavorite) {
        this.albumId = albumId;
        this.id = id;
        this.href = href;
        this.etag = etag;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.sizeBytes = sizeBytes;
        this.lastModifiedMillis = lastModifiedMillis;
        this.dateTakenMillis = dateTakenMillis;
        this.width = width;
        this.height = height;
        this.isFavorite = isFavorite;
    }

    @Override
    public boolean equals(Object other) {
        // albumId and id are compared with equals, so they must not be null. The other reference
        // fields may be null because they go through Objects.equals.
        if (!(other instanceof MediaRow)) {
            return false;
        }
        MediaRow that = (MediaRow) other;
        return this.albumId.equals(that.albumId) && this.id.equals(that.id) && Objects.equals(this.href, that.href)
                && Objects.equals(this.etag, that.etag) && Objects.equals(this.fileName, that.fileName)
                && Objects.equals(this.mimeType, that.mimeType) && this.sizeBytes == that.sizeBytes
                && this.lastModifiedMillis == that.lastModifiedMillis && this.dateTakenMillis == that.dateTakenMillis
                && this.width == that.width && this.height == that.height && this.isFavorite == that.isFavorite;
    }

    @Override
    public int hashCode() {
        // Hashing a subset of the fields stays consistent with equals. Rows differing only in,
        // say, fileName share a hash but still compare unequal.
        return Objects.hash(this.albumId, this.id, this.etag, this.sizeBytes, this.dateTakenMillis);
    }
}
