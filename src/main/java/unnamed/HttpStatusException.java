/*
 * An IOException that also carries the HTTP status, so I/O catch blocks catch it and can branch on
 * code.
 */
package unnamed;

import java.io.IOException;

/**
 * A server answer with an unsuccessful HTTP status; code is that status (401: the app password was
 * rejected, 404: no such file or preview).
 */
public final class HttpStatusException extends IOException {
    public final int code;

    public HttpStatusException(int code, String message) {
        super(message);
        this.code = code;
    }
}
