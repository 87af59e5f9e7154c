package unnamed;

/** A row of the memories_day table: key is the day id, value how many files Memories counts on that day. */
public final class MemoriesDay {
    public final int key;
    public final int value;

    public MemoriesDay(int key, int value) {
        this.key = key;
        this.value = value;
    }
}
