package unnamed;

/** Another name of StringUtils. */
public final class TextHelpers extends StringUtils {

    private TextHelpers() {}
}
