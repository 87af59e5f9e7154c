package unnamed;

/** Another name of MathUtils. */
public final class MapExtensions extends MathUtils {

    private MapExtensions() {}
}
