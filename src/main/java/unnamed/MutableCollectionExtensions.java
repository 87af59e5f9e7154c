package unnamed;

/** Another name of ListUtils. */
public final class MutableCollectionExtensions extends ListUtils {

    private MutableCollectionExtensions() {}
}
