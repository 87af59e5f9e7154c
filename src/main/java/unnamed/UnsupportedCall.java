/*
 * A route plan that is never ready and returns a preset exchange result from both connect steps.
 * Retry, cancel and handleSuccess each throw IllegalStateException, so callers must not reach
 * them.
 */
package unnamed;

import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RoutePlanner;

public final class UnsupportedCall implements RoutePlanner.Plan {

    /**
     * Returned as is by both connect methods; it is null until assigned.
     */
    public RoutePlanner.ConnectResult exchange;

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final RoutePlanner.Plan retry() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final RoutePlanner.ConnectResult connectTcp() {
        return exchange;
    }

    @Override
    public final RealConnection handleSuccess() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public final RoutePlanner.ConnectResult connectTlsEtc() {
        return exchange;
    }

}
