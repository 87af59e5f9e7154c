/*
 * Reports a stuck player as an unchecked exception whose message names the kind and the duration.
 */
package unnamed;

/**
 * Tells that the player is stuck: stuckType says how (2 playing without progress, 3 playing past
 * the end, 4 suppressed), timeoutMs for how long it had been so.
 */
public final class PositionMessage extends IllegalStateException {
    public final int stuckType;
    public final int timeoutMs;

    public PositionMessage(int stuckType, int timeoutMs) {
        // With stuckType 2 and timeoutMs 10000 the message reads "Player stuck (type 2) for 10000
        // ms".
        super("Player stuck (type " + stuckType + ") for " + timeoutMs + " ms");
        this.stuckType = stuckType;
        this.timeoutMs = timeoutMs;
    }
}
