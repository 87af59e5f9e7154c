package unnamed;

/** Another name of Intrinsics. */
public final class CoreUtils extends Intrinsics {

    private CoreUtils() {}
}
