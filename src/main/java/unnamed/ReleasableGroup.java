/*
 * Holds the sessions that are released together with the connection holder they share.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Sessions released together with the connection they share (DispatchingRunnable kind 6).
 */
public final class ReleasableGroup {
    public final List<Session> members = new ArrayList<>();
    public final ConnectionHolder connection = new ConnectionHolder();
}
