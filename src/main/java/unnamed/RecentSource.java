/*
 * Serves as the single item that stands for the recent-photos source.
 */
package unnamed;

/** The photo timeline, newest first: the keyboard's first tab. */
public final class RecentSource implements Item {
    /**
     * Only this instance exists because the constructor is private, so it can be compared by
     * reference.
     */
    public static final RecentSource item = new RecentSource();

    private RecentSource() {
    }

    public final String toString() {
        return "RecentSource";
    }
}
