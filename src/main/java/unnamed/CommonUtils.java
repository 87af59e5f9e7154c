package unnamed;

/** Another name of Intrinsics. */
public final class CommonUtils extends Intrinsics {

    private CommonUtils() {}
}
