/*
 * A single-method interface, so a lambda can stand for a deferred refresh target.
 */
package unnamed;

/**
 * Something whose refresh was put off to a later run (DispatchingRunnable kind 4); force makes it
 * refresh even when nothing changed.
 */
public interface DeferredRefresh {
    void refresh(boolean force);
}
