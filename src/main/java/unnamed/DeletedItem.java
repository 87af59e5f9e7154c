/*
 * An immutable row value; generation is kept so that reads such as DeletedPageQuery can pick the
 * tombstones newer than a given generation.
 */
package unnamed;

/** A row of the deleted table: the tombstone of a media id, stamped with the generation that removed it. */
public final class DeletedItem {
    public final long generation;
    public final long deletedAt;
    public final String id;

    public DeletedItem(long generation, long deletedAt, String id) {
        this.generation = generation;
        this.deletedAt = deletedAt;
        this.id = id;
    }
}
