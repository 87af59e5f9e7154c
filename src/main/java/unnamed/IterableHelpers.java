package unnamed;

/** Another name of ListUtils. */
public final class IterableHelpers extends ListUtils {

    private IterableHelpers() {}
}
