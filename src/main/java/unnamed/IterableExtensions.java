package unnamed;

/** Another name of ListUtils. */
public final class IterableExtensions extends ListUtils {

    private IterableExtensions() {}
}
