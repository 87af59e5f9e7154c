package unnamed;

/** The state of a job that has not completed yet. */
public final class ka0 {
    public final Object state;

    public ka0(Object state) {
        this.state = state;
    }
}
