package unnamed;

/** Another name of ListUtils. */
public final class CollectionSizes extends ListUtils {

    private CollectionSizes() {}

    /** The size of items when it is a Collection, else 10: a capacity hint. */
    public static int sizeOf(Iterable items) {
        return collectionSizeOrDefault(items);
    }
}
