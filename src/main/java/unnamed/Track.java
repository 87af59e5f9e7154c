/*
 * A plain holder of one media row's columns, with public fields: unset strings stay null and
 * numbers stay zero.
 */
package unnamed;

/**
 * A stored media row that may be the same file as a phone photo (see findMatchingMedia), under
 * the columns its query gives.
 */
public final class Track {
    public String mediaId;
    public String fileName;
    public long sizeBytes;
    public long dateTakenMillis;
    public String mimeType;
    public String mediaStoreUri;
}
