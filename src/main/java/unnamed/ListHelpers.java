package unnamed;

/** Another name of ListUtils. */
public final class ListHelpers extends ListUtils {

    private ListHelpers() {}
}
