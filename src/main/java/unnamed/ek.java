package unnamed;

/** The state of a job that failed: a is the exception it failed with. */
public final class ek {
    public final Throwable a;

    public ek(Throwable a) {
        this.a = a;
    }
}
