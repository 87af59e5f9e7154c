package unnamed;

/** Another name of Intrinsics. */
public final class RuntimeHelpers extends Intrinsics {

    private RuntimeHelpers() {}
}
