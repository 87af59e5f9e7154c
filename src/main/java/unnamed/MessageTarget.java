package unnamed;

/**
 * Where a stuck player is reported: host receives the playback error.
 */
public final class MessageTarget {
    public Host host;

    /** Receives playback errors. */
    public interface Host {
        void send(MessageWrapper error);
    }
}
