/*
 * Unchecked exception, so callers need not declare it; it carries only a message.
 */
package unnamed;

/**
 * The item is asked for from the phone's own copy or the cache only, and neither holds it.
 */
public final class NotStoredLocally extends RuntimeException {
    public NotStoredLocally(String message) {
        super(message);
    }
}
