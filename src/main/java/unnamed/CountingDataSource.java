package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * Delegates everything to upstream and counts the bytes delivered. bytesRead is never reset, so it
 * accumulates across opens.
 */
public final class CountingDataSource implements StreamSource {

    public StreamSource upstream;
    public long bytesRead;
    public Uri uri;

    public Map responseHeaders;

    @Override
    public final void close() throws AssetSourceException, FileSourceException, ContentSourceException, HttpSourceException, RawResourceSourceException {
        this.upstream.close();
    }

    @Override
    public final void addTransferListener(TransferObserver listener) {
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
    public final int read(byte[] buffer, int offset, int length) throws AssetSourceException, FileSourceException, ContentSourceException, HttpSourceException, UdpSourceException, RawResourceSourceException {
        int read = this.upstream.read(buffer, offset, length);
        // -1 marks end of input and is not counted.
        if (read != -1) {
            this.bytesRead += (long)read;
        }
        return read;
    }

    @Override
    public final long open(SourceSpec spec) throws UnsupportedEncodingException, SourceException, HttpStatusException {
        StreamSource upstream = this.upstream;
        Uri trueUri;
        // The requested URI and empty headers are set first, so they are in place even if
        // upstream.open throws.
        this.uri = spec.uri;
        this.responseHeaders = Collections.emptyMap();

        try {
            return upstream.open(spec);
        } finally {
            trueUri = upstream.getUri();
            if (trueUri != null) {
                this.uri = trueUri;
            }
            this.responseHeaders = upstream.getResponseHeaders();
        }
    }
}
