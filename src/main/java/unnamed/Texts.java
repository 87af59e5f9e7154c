package unnamed;

/** Another name of StringUtils. */
public final class Texts extends StringUtils {

    private Texts() {}
}
