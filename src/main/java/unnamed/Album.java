/*
 * Models an album identified only by its albumId: equality, hashing and the printed form
 * Album(id=...) all read that one field, so two instances with the same id compare equal and hash
 * alike.
 */
package unnamed;

public final class Album implements Item {

    public String albumId;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Album)) {
            return false;
        }
        Album album = (Album) obj;
        if (!Intrinsics.areEqual(albumId, album.albumId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.albumId.hashCode();
    }

    public final String toString() {
        return Strings.concat("Album(id=", albumId, ")");
    }

}
