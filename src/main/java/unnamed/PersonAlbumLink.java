/*
 * Mutable link from one person id to one media id.
 */
package unnamed;

/** A row of the person_item table: a media id shown under a person. */
public final class PersonAlbumLink {
    public String personId;
    public String mediaId;
}
