/*
 * An unchecked exception that carries only a message, so throwing it needs no throws clause.
 */
package unnamed;

/**
 * A failure the app expects in normal use (for example no preview for an item); logged at debug
 * level only.
 */
public final class ExpectedFailureException extends RuntimeException {
    public ExpectedFailureException(String message) {
        super(message);
    }
}
