/*
 * Groups one request's source, header, options and three status flags.
 */
package unnamed;

public final class RequestState {

    public RequestSource source;

    public RequestHeader header;

    public boolean closed;

    public boolean loaded;

    public boolean dirty;

    public RequestOptions options;
}
