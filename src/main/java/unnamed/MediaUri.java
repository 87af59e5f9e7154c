/*
 * Mutable pair of a media id and its MediaStore uri string.
 */
package unnamed;

/** A media id with the phone copy matched to it. */
public final class MediaUri {
    public String id;
    public String mediaStoreUri;
}
