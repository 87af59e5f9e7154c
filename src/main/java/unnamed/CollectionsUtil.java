package unnamed;

/** Another name of ListUtils. */
public final class CollectionsUtil extends ListUtils {

    private CollectionsUtil() {}
}
