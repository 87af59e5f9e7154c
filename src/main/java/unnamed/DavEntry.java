/*
 * Holds one parsed listing entry and derives the entry's display name from its href.
 */
package unnamed;

import android.net.Uri;

/**
 * One entry of a WebDAV folder listing: a folder (directory) or a file, with its etag and file id.
 */
public final class DavEntry {
    public String href;
    public String etag;
    public boolean directory;
    public String fileId;
    public boolean encrypted;

    /** The entry's name: the last segment of its href, decoded. */
    public final String fileName() {
        String path = Uri.parse(href).getPath();
        // A folder href ends with a slash, and dropping it first makes the last segment the folder
        // name. For example, /dav/files/u/Photos/ gives Photos.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
