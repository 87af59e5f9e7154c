package unnamed;

/** Another name of StringUtils. */
public final class TextUtil extends StringUtils {

    private TextUtil() {}
}
