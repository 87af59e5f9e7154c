package unnamed;

/** Another name of ListUtils. */
public final class MutableCollections extends ListUtils {

    private MutableCollections() {}
}
