/*
 * Subclasses supply the period count, uid lookup and period filling, and the final helpers build
 * uid-based access from those three. EMPTY has no periods and rejects every index.
 */
package unnamed;

/**
 * The periods of the media being played. A uid that no period has gives index -1.
 */
public abstract class MediaTimeline {
    /** A timeline with no periods. */
    public static final MediaTimeline EMPTY = new MediaTimeline() {
        @Override
        public int getPeriodCount() {
            return 0;
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            return -1;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            throw new IndexOutOfBoundsException();
        }
    };

    public abstract int getPeriodCount();

    public abstract int getIndexOfPeriod(Object uid);

    /** Fills period with the period at periodIndex and returns it; setIds also sets its uid. */
    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public final boolean isEmpty() {
        return getPeriodCount() == 0;
    }

    public Object getUidOfPeriod(int periodIndex) {
        // Allocates a fresh Period on each call and asks for ids, so uid is filled in.
        return getPeriod(periodIndex, new Period(), true).uid;
    }

    public final Period getPeriodByUid(Object uid, Period period) {
        // An unknown uid gives index -1, which is passed straight to getPeriod; on EMPTY that
        // throws IndexOutOfBoundsException.
        return getPeriod(getIndexOfPeriod(uid), period, true);
    }

    /** The uid this timeline uses for uid: the same one when the timeline has that period, else null. */
    public Object normalizeUid(Object uid) {
        return getIndexOfPeriod(uid) == -1 ? null : uid;
    }
}
