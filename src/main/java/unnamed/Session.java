/*
 * Holds the callback registration, the callback and the handler as fields that outside code sets
 * and clears.
 */
package unnamed;

/**
 * A session made by a SessionFactory (DispatchTask) and released with its ReleasableGroup
 * (DispatchingRunnable kind 6): reset(true) drops what it holds, and a session still registered
 * for callbacks is unregistered.
 */
public abstract class Session {
    public CallbackHolder registration;
    public Object callback;
    public Object handler;

    public abstract void reset(boolean released);
}
