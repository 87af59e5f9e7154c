/*
 * Value holder pairing a set of items with an optional source. EMPTY is one shared instance built
 * from an empty list with no source. Equality compares both fields, and a null source is allowed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class ChangeSet {
    public Set items;
    public CoroutineUtils source;

    public static final ChangeSet EMPTY;

    static {
        ArrayList list = new ArrayList<>();
        final Set set = ListUtils.toSet(list);
        ChangeSet _set = new ChangeSet();
        _set.items = set;
        _set.source = null;

        EMPTY = _set;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChangeSet) {
            ChangeSet other = (ChangeSet) obj;
            return other.items.equals(this.items) && Intrinsics.areEqual(other.source, this.source);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null source adds 0, so equal items with no source hash alike.
        int hash = (items.hashCode() + 1517) * 41;
        return hash + (source != null ? source.hashCode() : 0);
    }
}
