package unnamed;

import java.io.IOException;

import okhttp3.Interceptor.Chain;

/**
 * Finishes with the sink a request was written to, on the given interceptor chain.
 */
public interface ErrorCallback {
    void release(Object sink, Chain interceptorChain) throws IOException;
}
