package unnamed;

/** Another name of ArrayUtils2. */
public final class ArrayOps extends ArrayUtils2 {

    private ArrayOps() {}
}
