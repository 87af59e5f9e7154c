/*
 * Immutable pair of a Memories day id and its file count.
 */
package unnamed;

/** A row of the memories_day table: a day id and how many files Memories counts on that day. */
public final class MemoriesDay {
    public final int dayId;
    public final int count;

    public MemoriesDay(int dayId, int count) {
        this.dayId = dayId;
        this.count = count;
    }
}
