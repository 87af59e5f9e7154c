package unnamed;

/**
 * One entry of a WebDAV folder listing: a folder (directory) or a file, with its etag and file id.
 */
public final class DavEntry {
    public String href;
    public String etag;
    public boolean directory;
    public String fileId;
    public boolean encrypted;
}
