/*
 * Wraps an upstream media DataSource, passing each call through while keeping a running total of
 * bytes read. open records the requested URI and empty headers first, then replaces them with the
 * upstream's resolved URI and headers in a finally block, so both fields reflect the last open
 * even when it throws. upstream must be set before any call.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class CountingDataSource implements DataSource {

    public DataSource upstream;
    /**
     * Running total across every open and read; nothing in this class resets it.
     */
    public long bytesRead;
    public Uri uri;

    public Map responseHeaders;

    @Override
    public final void close() throws IOException {
        this.upstream.close();
    }

    @Override
    public final void addTransferListener(TransferListener listener) {
        // getClass works as a null check: a null listener throws NullPointerException before it
        // reaches upstream.
        listener.getClass();
        this.upstream.addTransferListener(listener);
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.upstream.read(buffer, offset, length);
        // A result of -1 marks the end of input and must not be added, or the total would drop by
        // one.
        if (read != -1) {
            this.bytesRead += (long)read;
        }
        return read;
    }

    @Override
    public final long open(DataSpec spec) throws IOException {
        DataSource upstream = this.upstream;
        Uri trueUri;
        this.uri = spec.uri;
        this.responseHeaders = Collections.emptyMap();

        try {
            return upstream.open(spec);
        } finally {
            // This runs whether open returned or threw.
            trueUri = upstream.getUri();
            // A null resolved URI keeps the URI from the spec.
            if (trueUri != null) {
                this.uri = trueUri;
            }
            this.responseHeaders = upstream.getResponseHeaders();
        }
    }
}
