package unnamed;

/** Another name of ListUtils. */
public final class CollectionHelpers extends ListUtils {

    private CollectionHelpers() {}
}
