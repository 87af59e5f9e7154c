/*
 * Declares a callback that writes a request's body into the sink it is given, letting IOException
 * pass to the caller.
 */
package unnamed;

import java.io.IOException;

/**
 * Writes a request's content into the sink it is given.
 */
public interface ResponseCallback {
    void bind(Object sink) throws IOException;
}
