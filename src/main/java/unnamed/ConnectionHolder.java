package unnamed;

/**
 * The connection of a ReleasableGroup (a ReleaseHandle, or null) and a request still waiting for it.
 */
public final class ConnectionHolder {
    public Object connection;
    public Object pendingRequest;
}
