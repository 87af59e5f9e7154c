/*
 * Runs an external command to completion or timeout and returns its combined output as one string.
 * A second thread copies the process output while the caller waits, and every failure still yields
 * a ProcessRunner, so callers never see an exception.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs a command and keeps what it printed. */
public final class ProcessRunner {
    public final String output;

    public ProcessRunner(String output) {
        this.output = output;
    }

    /**
     * Runs command (stderr joined to stdout), waiting at most timeoutSeconds for it to end; a command
     * that cannot start gives its error message as output.
     */
    public static ProcessRunner run(List command, long timeoutSeconds) {
        try {
            // Stderr is merged into stdout, so one stream carries all output in the order it was
            // written.
            Process process = new ProcessBuilder((List<String>) command).redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The output is drained on its own thread so a process that fills its pipe buffer does
            // not stall before waitFor returns.
            Thread reader = new Thread(() -> {
                try (InputStream in = process.getInputStream()) {
                    in.transferTo(out);
                } catch (IOException ignored) {
                }
            });
            reader.start();
            if (!process.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
                // On timeout the process is asked to end, and what it printed so far is still
                // returned.
                process.destroy();
            }
            // Waits again for up to the same timeout for the copy to finish, so with a timeout of
            // 5 the call can take up to about 10 seconds.
            reader.join(TimeUnit.SECONDS.toMillis(timeoutSeconds));
            return new ProcessRunner(out.toString());
        } catch (IOException e) {
            // String.valueOf turns a null message into the text "null" instead of a null output.
            return new ProcessRunner(String.valueOf(e.getMessage()));
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up still see the interruption, and
            // returns empty output.
            Thread.currentThread().interrupt();
            return new ProcessRunner("");
        }
    }
}
