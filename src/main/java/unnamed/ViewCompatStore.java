/*
 * A single process-wide map keyed weakly by view, so an entry disappears once its view is
 * otherwise unreachable.
 */
package unnamed;

import java.util.WeakHashMap;

/**
 * Per-view state kept by the view helpers, without keeping the views alive.
 */
public final class ViewCompatStore {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewCompatStore() {}
}
