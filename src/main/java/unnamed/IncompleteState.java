/*
 * Holds one state object, fixed at construction, in a public final field.
 */
package unnamed;

/** The state of a job that has not completed yet. */
public final class IncompleteState {
    public final Object state;

    public IncompleteState(Object state) {
        this.state = state;
    }
}
