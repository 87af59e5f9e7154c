package unnamed;

/** Another name of ListUtils. */
public final class CollectionAppender extends ListUtils {

    private CollectionAppender() {}
}
