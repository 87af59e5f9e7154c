package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Stream helpers under short names. */
public final class sp0 {
    private sp0() {
    }

    /** Every byte left in the stream. */
    public static byte[] c(InputStream stream) throws IOException {
        return stream.readAllBytes();
    }
}
