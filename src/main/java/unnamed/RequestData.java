/*
 * Holds the parts of an HTTP request while one is built, as plain mutable fields.
 */
package unnamed;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.internal.Tags;

/**
 * An HTTP request: url, method, headers, body (null for none) and tags.
 */
public final class RequestData {
    public final int kind;
    public HttpUrl url;
    public String method;
    public Headers headers;
    public RequestBody body;
    /**
     * OkHttp's tags of the request; Placeholders.instance is the empty value.
     */
    public Tags tags;

    public RequestData(int kind) {
        this.kind = kind;
    }
}
