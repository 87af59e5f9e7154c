/*
 * Links request content to its parent request, forming a chain through parent back to the first
 * request.
 */
package unnamed;

import okio.ByteString;

/**
 * A request's content, and the request it was made from.
 */
public final class RequestHolder {
    public ByteString data;
    public RequestHolder parent;
}
