package unnamed;

import java.util.Objects;

/** A row of the album table: a Nextcloud Photos album and its chosen cover, if any. */
public final class AlbumRow {
    public final String albumId;
    public final String name;
    public final String coverId;

    public AlbumRow(String albumId, String name, String coverId) {
        this.albumId = albumId;
        this.name = name;
        this.coverId = coverId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AlbumRow && this.albumId.equals(((AlbumRow) other).albumId)
                && Objects.equals(this.name, ((AlbumRow) other).name)
                && Objects.equals(this.coverId, ((AlbumRow) other).coverId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.albumId, this.name, this.coverId);
    }
}
