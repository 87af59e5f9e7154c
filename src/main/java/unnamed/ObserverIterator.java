/*
 * Index-based cursor over an ObserverMap's entries.
 */
package unnamed;

/**
 * An iteration over an ObserverMap that has not yet returned its first entry while beforeStart is
 * set.
 */
public final class ObserverIterator {
    public ObserverMap map;
    public boolean beforeStart;
    public int next;

    public boolean hasNext() {
        if (beforeStart) {
            return !map.entries.isEmpty();
        }
        return next < map.entries.size();
    }

    public Object next() {
        beforeStart = false;
        // There is no bounds check here: calling next past the end throws ArrayList's
        // IndexOutOfBoundsException, so call hasNext first.
        return map.entries.get(next++);
    }
}
