/*
 * A chainable wrapper around an OkHttp Headers.Builder: add returns this, and ImeChecks.toHeaders
 * builds the result.
 */
package unnamed;

import okhttp3.Headers;

/**
 * The headers of a request being built, in the order added.
 */
public final class HeadersBuilder {
    public final Headers.Builder builder = new Headers.Builder();

    public HeadersBuilder add(String name, String value) {
        builder.add(name, value);
        return this;
    }
}
