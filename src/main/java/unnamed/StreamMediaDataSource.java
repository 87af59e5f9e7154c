package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

/**
 * Media data source over a seekable stream of unknown length.
 */
public final class StreamMediaDataSource extends MediaDataSource {

    public long position;

    public final SeekableStream source;

    public StreamMediaDataSource(SeekableStream source) {
        this.source = source;
    }

    @Override
    public void close() {
    }

    @Override
    public long getSize() {
        // -1 tells the media framework that the length is unknown.
        return -1;
    }

    @Override
    public int readAt(long offset, byte[] buffer, int offsetBuffer, int size) throws IOException {
    var source = this.source;
    InputStream s = source.input;

    if (size == 0) {
        return 0;
    }

    if (offset < 0) {
        return -1;
    }

    try {
        if (this.position != offset) {
            // past the end of the stream
            if ((this.position >= 0) &&
                    (offset >= (this.position + s.available()))) {
                return -1;
            }

            source.seek(offset);
            this.position = offset;
        }

        // Reads at most available() bytes, so one call can return fewer than size.
        int read = source.read(buffer, offsetBuffer, size > s.available() ? s.available() : size);
        if (read >= 0) {
            this.position += read;
            return read;
        }
    } catch (IOException e) {
        // A failed seek or read is passed on, and the next read seeks again.
        this.position = -1;
        throw e;
    }

    // At the end of the stream the position is -1, so the next read always seeks and skips the end
    // check.
    this.position = -1;
    return -1;
    }
}
