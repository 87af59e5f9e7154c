/*
 * Wraps the stream in a DataInputStream and counts in position the bytes that read and seek have
 * passed. A forward seek only skips, while a backward one goes back through the mark set here, so
 * the wrapped stream must support mark and reset.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream that can seek back to any earlier offset: the whole stream stays marked, so a backward
 * seek resets to the start and skips forward again.
 */
public final class SeekableStream {
    public final DataInputStream input;
    public long position;

    public SeekableStream(InputStream in) {
        this.input = new DataInputStream(in);
        this.input.mark(Integer.MAX_VALUE);
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = input.read(buffer, offset, length);
        // read returns -1 at the end of the stream, so only a positive count moves position.
        if (read > 0) {
            position += read;
        }
        return read;
    }

    public void seek(long target) throws IOException {
        // A backward seek, e.g. from 100 to 40: reset returns to offset 0, the mark is set again
        // for the next backward seek, and the loop below skips 40 bytes.
        if (position > target) {
            input.reset();
            input.mark(Integer.MAX_VALUE);
            position = 0;
        }
        while (position < target) {
            long skipped = input.skip(target - position);
            // skip may return fewer bytes than asked, so the loop repeats; a result of zero or
            // less means no progress, and the throw stops the loop from spinning.
            if (skipped <= 0) {
                throw new IOException("Cannot seek to " + target);
            }
            position += skipped;
        }
    }
}
