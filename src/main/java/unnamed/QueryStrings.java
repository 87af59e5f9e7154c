package unnamed;

/** Another name of SqlUtils. */
public final class QueryStrings extends SqlUtils {

    private QueryStrings() {}
}
