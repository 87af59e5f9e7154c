/*
 * Used per input; the returned array is new on every call.
 */
package unnamed;

/**
 * Makes the sessions for one input; each call returns new ones (DispatchTask.createSessions).
 */
public interface SessionFactory {
    Session[] createSessions();
}
