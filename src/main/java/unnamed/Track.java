package unnamed;

/**
 * A stored media row that may be the same file as a phone photo (see findMatchingMedia), under
 * the names its query gives: trackId is the media id, albumId the file name, duration the size in
 * bytes, dateAdded the date taken, displayName the MIME type and subtitle the matched phone uri.
 */
public final class Track {
    public String trackId;
    public String albumId;
    public long duration;
    public long dateAdded;
    public String displayName;
    public String subtitle;
}
