/*
 * Plain mutable record of one person cluster, with its photo count and cover etag.
 */
package unnamed;

/** A face cluster of the Memories app: one recognised person of a user. */
public final class ClusterAlbum {
    public String userId;
    public long clusterId;
    public String name;
    public int count;
    public String coverEtag;
}
