/*
 * Declares a per-file callback for a WebDAV listing.
 */
package unnamed;

/** Receives the media files of a WebDAV listing, one at a time. */
public interface ResourceSink {
    void accept(DavResource resource);
}
