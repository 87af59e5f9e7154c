package unnamed;

/** Another name of SetUtils. */
public final class SetHelpers extends SetUtils {

    private SetHelpers() {}
}
