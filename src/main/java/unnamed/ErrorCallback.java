/*
 * Both defaults do nothing, so an implementation overrides only the method of the role it fills.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor.Chain;

/**
 * A callback that an implementation uses in one of two roles: applyTo runs an event on a target
 * listener; release finishes with the sink a request was written to, on the given interceptor
 * chain. The method of the other role does nothing.
 */
public interface ErrorCallback {
    default void applyTo(Object target) {
    }

    /**
     * Only this method may throw IOException.
     */
    default void release(Object sink, Chain interceptorChain) throws IOException {
    }
}
