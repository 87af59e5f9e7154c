/*
 * Forward-only iterator over an ArrayListView, walking it by index.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks an ArrayListView from first to last. */
public final class ModeIterator implements Iterator {
    private final ArrayListView list;
    private int index;

    public ModeIterator(ArrayListView list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        // Reads the size on every call, so elements added during iteration are still reached.
        return index < list.size();
    }

    @Override
    public Object next() {
        if (index >= list.size()) {
            throw new NoSuchElementException();
        }
        // The post-increment returns the current element and advances. Since remove is not
        // overridden, the default Iterator.remove throws UnsupportedOperationException.
        return list.get(index++);
    }
}
