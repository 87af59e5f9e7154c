package unnamed;

/** Another name of CoroutineUtils. */
public final class CoroutineHelpers extends CoroutineUtils {

    private CoroutineHelpers() {}
}
