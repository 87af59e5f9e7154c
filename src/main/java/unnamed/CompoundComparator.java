package unnamed;

import java.util.Comparator;

/**
 * Orders people (PersonRow): the delegate first, ties broken by a key. Mode 0 puts the newest
 * timestamp first, and mode 1 orders names ascending. Other modes put the highest count first.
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
                result = this.delegate.compare(o1, o2);
                if (result == 0) {
                    result = SqlUtils.compareValues(((PersonRow) o2).timestamp, ((PersonRow) o1).timestamp);
                }
                break;
            case 1:
                result = ((CompoundComparator) this.delegate).compare(o1, o2);
                if (result == 0) {
                    result = SqlUtils.compareValues(((PersonRow) o1).name, ((PersonRow) o2).name);
                }
                break;
            default:
                result = this.delegate.compare(o1, o2);
                if (result == 0) {
                    result = SqlUtils.compareValues(Integer.valueOf(((PersonRow) o2).count), Integer.valueOf(((PersonRow) o1).count));
                }
        }

        return result;
    }
}
