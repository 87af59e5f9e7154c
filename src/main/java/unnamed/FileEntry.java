/*
 * An immutable row of per-file metadata: the ids, etag, day bucket, time, pixel size, the linked
 * video id and whether the file is a video.
 */
package unnamed;

/**
 * A row of the memories_file table: what Memories says about one file. liveId names the video
 * half of a live photo; it is null when there is none.
 */
public final class FileEntry {
    public final String id;
    public final String etag;
    public final int dayId;
    public final long epochMillis;
    public final int width;
    public final int height;
    public final String liveId;
    public final boolean isVideo;

    /**
     * Each field is assigned once and nothing is checked, so null ids or negative sizes pass
     * through unchanged.
     */
    public FileEntry(String id, String etag, int dayId, long epochMillis, int width, int height, String liveId,
            boolean isVideo) {
        this.id = id;
        this.etag = etag;
        this.dayId = dayId;
        this.epochMillis = epochMillis;
        this.width = width;
        this.height = height;
        this.liveId = liveId;
        this.isVideo = isVideo;
    }
}
