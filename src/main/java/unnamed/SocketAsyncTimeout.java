package unnamed;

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

    /**
     * Closing the socket makes I/O blocked on it fail. A failure to close is only logged.
     */
    @Override
    public final void timedOut() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            SocketLog.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e2) {
            // Only AssertionErrors that isSocketNameError accepts are swallowed; any other is
            // rethrown.
            if (!SocketLog.isSocketNameError(e2)) {
                throw e2;
            }
            SocketLog.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e2);
        }
    }
}
