/*
 * A Session whose reset ignores its flag and does nothing.
 */
package unnamed;

/**
 * The session DispatchTask.createSessions makes for kinds other than 3 and 4. It holds nothing, so a reset has
 * nothing to drop.
 */
public final class FallbackSession extends Session {
    @Override
    public void reset(boolean released) {
    }
}
