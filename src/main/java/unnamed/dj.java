package unnamed;

import kotlin.collections.CollectionsKt;

/** Collection helpers under their short names. */
public final class dj {

    private dj() {}

    /** The size of items when it is a collection, else 10. */
    public static int Y(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
