/*
 * A comparator for Map.Entry objects whose keys are Strings.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/** Kind 0: map entries by the length of their String keys, longest first. */
public final class EntryComparator implements Comparator<Object> {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // b is compared before a, so the order is descending: keys "ab" and "abc" give a positive
        // result and "abc" sorts first. A key that is not a String throws ClassCastException.
        return Integer.compare(((String) ((Map.Entry) b).getKey()).length(), ((String) ((Map.Entry) a).getKey()).length());
    }
}
