/*
 * add returns the builder so calls chain; build copies the current elements, so one builder can
 * make several snapshots.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Collects elements in order; build gives them as a ListSnapshot that later adds don't change.
 */
public final class ListBuilder {
    public final ArrayList items = new ArrayList();

    public ListBuilder add(Object element) {
        items.add(element);
        return this;
    }

    public ListSnapshot build() {
        return new ListSnapshot(new ArrayList(items));
    }
}
