package unnamed;

/** Another name of ListUtils. */
public final class CollectionExtensions extends ListUtils {

    private CollectionExtensions() {}
}
