package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a ModeList from first to last. */
public final class ModeIterator implements Iterator {
    private final ModeList list;
    private int index;

    public ModeIterator(ModeList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (index >= list.size()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
