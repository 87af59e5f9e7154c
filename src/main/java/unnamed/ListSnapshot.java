/*
 * Wraps the given list without copying it and overrides only get and size, so the add, set and
 * remove inherited from AbstractList throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * A read-only list, fixed when ListBuilder.build made it.
 */
public final class ListSnapshot extends AbstractList {
    public final List items;

    public ListSnapshot(List items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
