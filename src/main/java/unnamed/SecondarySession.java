/*
 * Fills a session slot with a session that holds no state, so reset has nothing to do whether or
 * not it was released.
 */
package unnamed;

/**
 * The session DispatchTask.createSessions makes for kind 4. It holds nothing, so a reset has
 * nothing to drop.
 */
public final class SecondarySession extends Session {
    @Override
    public void reset(boolean released) {
    }
}
