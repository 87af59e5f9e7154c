package unnamed;

/** Another name of ListUtils. */
public final class CollectionUtils extends ListUtils {

    private CollectionUtils() {}
}
