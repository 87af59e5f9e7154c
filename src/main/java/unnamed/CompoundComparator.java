package unnamed;

import java.util.Comparator;

/**
 * Applies the delegate first and breaks ties by a key. Mode 0 orders Identifier keys descending,
 * and mode 1 orders primaryKey ascending. Other modes order secondaryKey descending.
 */
public final class CompoundComparator implements Comparator {
    public final int mode;
    public Comparator delegate;

    public CompoundComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int result;
        switch (this.mode) {
            case 0:
                result = ((BaseComparator) this.delegate).compare(o1, o2);
                if (result == 0) {
                    result = SqlUtils.compareValues(((Identifier) o2).key, ((Identifier) o1).key);
                }
                break;
            case 1:
                result = ((CompoundComparator) this.delegate).compare(o1, o2);
                if (result == 0) {
                    result = SqlUtils.compareValues(((RankedItem) o1).primaryKey, ((RankedItem) o2).primaryKey);
                }
                break;
            default:
                result = ((BaseComparator) this.delegate).compare(o1, o2);
                if (result == 0) {
                    result = SqlUtils.compareValues(Integer.valueOf(((RankedItem) o2).secondaryKey), Integer.valueOf(((RankedItem) o1).secondaryKey));
                }
        }

        return result;
    }
}
