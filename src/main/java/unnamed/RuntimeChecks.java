package unnamed;

/** Another name of Intrinsics. */
public final class RuntimeChecks extends Intrinsics {

    private RuntimeChecks() {}
}
