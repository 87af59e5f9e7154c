package unnamed;

/** Another name of SqlUtils. */
public final class DataUtils extends SqlUtils {

    private DataUtils() {}
}
