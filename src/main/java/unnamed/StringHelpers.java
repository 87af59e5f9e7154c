package unnamed;

/** Another name of StringUtils. */
public final class StringHelpers extends StringUtils {

    private StringHelpers() {}
}
