package unnamed;

/** Another name of MathUtils. */
public final class MapUtils extends MathUtils {

    private MapUtils() {}
}
