package unnamed;

/** Another name of UnsafeHolder. */
public final class UnsafeAccess extends UnsafeHolder {

    private UnsafeAccess() {}
}
