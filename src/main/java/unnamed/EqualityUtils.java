package unnamed;

/** Another name of Intrinsics. */
public final class EqualityUtils extends Intrinsics {

    private EqualityUtils() {}
}
