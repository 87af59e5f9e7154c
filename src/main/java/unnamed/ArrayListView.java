/*
 * Exposes an array as a fixed-size, read-only List: get and size read values directly, and
 * AbstractList rejects add, set and remove with UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;

/**
 * A read-only list over an array (Kotlin's view of varargs as a collection, or an enum's entries);
 * copying it copies the array's elements.
 */
public final class ArrayListView extends AbstractList {
    public Object[] values;
    public boolean isVarargs;

    @Override
    public Object get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
