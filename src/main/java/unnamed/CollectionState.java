/*
 * Mutable pair holding the last reported collection id and generation number.
 */
package unnamed;

/**
 * What the picker was last told about the library: its collection id and the sync generation.
 */
public final class CollectionState {
    public String collectionId;
    public long generation;
}
