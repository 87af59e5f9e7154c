/*
 * An ordered observer list plus a WeakHashMap of live iterators. An iterator that nothing
 * references any more drops out of iterators on its own.
 */
package unnamed;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * The observers of an ObservableValue, in the order they were added. iterators holds the
 * iterations running over it, so that removals during a dispatch can be seen by them.
 */
public final class ObserverMap {
    public final ArrayList entries = new ArrayList();
    public final WeakHashMap iterators = new WeakHashMap();
}
