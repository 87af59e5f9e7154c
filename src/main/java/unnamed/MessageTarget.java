/*
 * Holds the host that playback errors are sent to; the host also carries the player's current
 * state.
 */
package unnamed;

/**
 * Where a stuck player is reported: host receives the playback error.
 */
public final class MessageTarget {
    public Host host;

    /** Receives playback errors; playerState is the player's current state. */
    public abstract static class Host {
        public PlayerState playerState;

        public abstract void send(MessageWrapper error);
    }
}
