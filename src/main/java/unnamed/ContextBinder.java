/*
 * Writes the bytes of the target RequestHolder into the sink given to bind, and flushes that sink
 * when release is called.
 */
package unnamed;

import okhttp3.Interceptor.Chain;
import okio.BufferedSink;

import java.io.IOException;

public final class ContextBinder implements ResponseCallback, ErrorCallback {

    /**
     * Must be set before bind or release is called, since both read it.
     */
    public RequestHolder target;

    @Override
    public void bind(Object obj) throws IOException {
        final BufferedSink bufferedSink = (BufferedSink) obj;
        bufferedSink.write(target.data);
    }

    @Override
    public void release(Object obj, Chain interceptorChain) throws IOException {
        final BufferedSink bufferedSink = (BufferedSink) obj;
        final RequestHolder parent = target.parent;
        bufferedSink.flush();
    }

}
