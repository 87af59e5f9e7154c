/*
 * A plain mutable holder of one listed file's metadata. originalDateTime is a nullable Long
 * because not every file has one, while width and height default to 0.
 */
package unnamed;

/**
 * One media file of a WebDAV listing: href as the server sent it, the Nextcloud file id, etag,
 * type, size, last modification and (when the server knows them) the date taken and image size.
 */
public final class DavResource {
    public String href;
    public String fileId;
    public String etag;
    public String contentType;
    public long contentLength;
    public long lastModified;
    public Long originalDateTime;
    public int width;
    public int height;
    public boolean favorite;
    public boolean hidden;
}
