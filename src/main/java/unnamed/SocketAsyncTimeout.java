/*
 * Closes the wrapped socket when the okio timeout fires, which makes blocked socket reads and
 * writes fail. Timeouts are reported as SocketTimeoutException, with the original exception
 * attached as the cause when there is one.
 */
package unnamed;

import java.util.logging.Logger;
import okio.AsyncTimeout;
import okio.internal._JavaIoKt;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketAsyncTimeout extends AsyncTimeout {
    public Socket socket;

    @Override
    public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException timeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            timeoutException.initCause(cause);
        }
        return timeoutException;
    }

    @Override
    public final void timedOut() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            Logger.getLogger("okio.Okio").log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e2) {
            if (!_JavaIoKt.isAndroidGetsocknameError(e2)) {
                throw e2;
            }
            Logger.getLogger("okio.Okio").log(Level.WARNING, "Failed to close timed out socket " + socket, e2);
        }
    }
}
