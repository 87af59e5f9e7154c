/*
 * Immutable: state is fixed when the box is made.
 */
package unnamed;

/**
 * Wraps a job state while it is handed on; JobState.unwrap takes the state back out.
 */
public final class StateBox {
    public final Object state;

    public StateBox(Object state) {
        this.state = state;
    }
}
