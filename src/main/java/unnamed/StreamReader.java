/*
 * Serves random-access reads by keeping one block in memory and prefetching the block after it on
 * executor. A read that reaches the prefetched block waits on that future instead of fetching
 * again, while a jump elsewhere cancels the prefetch and fetches directly. read and close are
 * synchronized, so one caller at a time touches the block fields while prefetches run in the
 * background. requestCount and byteCount total the range requests made and the bytes they
 * returned.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;

/**
 * Reads an original from the server by byte ranges, for a stream that another app reads at will.
 * The file is fetched in blocks of BLOCK bytes; while one block is read, executor fetches the next.
 */
public final class StreamReader {
    public static final int BLOCK = 1048576;
    public final AtomicInteger requestCount = new AtomicInteger();
    public final AtomicLong byteCount = new AtomicLong();
    public final ApiClient client;
    public final MediaItemRef item;
    public final ExecutorService executor;
    /**
     * -1 means no block is loaded, so the first read never matches.
     */
    private long blockStart = -1;
    private byte[] block;
    private long nextStart = -1;
    private Future<byte[]> next;

    public StreamReader(ApiClient client, MediaItemRef item, ExecutorService executor) {
        this.client = client;
        this.item = item;
        this.executor = executor;
    }

    /** Fills buffer from position on, as far as the file goes; returns the bytes read. */
    public final synchronized int read(long position, byte[] buffer, int offset, int length) throws IOException {
        int done = 0;
        // Stops at sizeBytes, so a read near or past the end returns fewer bytes, or 0.
        while (done < length && position + done < item.sizeBytes) {
            long at = position + done;
            // Example: position 2500000 gives start 2097152, the third block, at offset 402848
            // within it.
            long start = at - at % BLOCK;
            if (start != blockStart) {
                // Sequential reads land here and wait on the prefetch already under way.
                if (start == nextStart) {
                    block = take(next);
                } else {
                    // A seek elsewhere cancels the prefetch, interrupting its thread if it is
                    // running.
                    if (next != null) {
                        next.cancel(true);
                    }
                    block = fetch(start);
                }
                blockStart = start;
                long following = start + BLOCK;
                nextStart = following;
                // No prefetch is made past the last block.
                next = following < item.sizeBytes ? executor.submit(() -> fetch(following)) : null;
            }
            // The last block may be shorter than BLOCK, so count is bounded by what the block
            // holds.
            int count = (int) Math.min(length - done, block.length - (at - start));
            // A block shorter than the position expects ends the read early instead of looping
            // without progress.
            if (count <= 0) {
                break;
            }
            System.arraycopy(block, (int) (at - start), buffer, offset + done, count);
            done += count;
        }
        return done;
    }

    public final synchronized void close() {
        if (next != null) {
            next.cancel(true);
        }
        // Releases the memory of the block held.
        block = null;
    }

    private byte[] fetch(long start) throws IOException {
        requestCount.incrementAndGet();
        // The last block asks only for what remains. For example, a size of 2500000 at start
        // 2097152 asks for 402848 bytes.
        long length = Math.min(BLOCK, item.sizeBytes - start);
        try (Response response = ApiClient.HTTP.newCall(client.rangeRequest(item.href, start, length)).execute()) {
            if (!response.isSuccessful()) {
                // A response that isn't successful becomes the IOException that
                // ApiClient.httpError builds.
                throw (IOException) ApiClient.httpError(response);
            }
            byte[] bytes = response.body().bytes();
            byteCount.addAndGet(bytes.length);
            return bytes;
        }
    }

    private static byte[] take(Future<byte[]> future) throws IOException {
        try {
            return future.get();
        } catch (ExecutionException e) {
            // Unwraps the prefetch's own IOException, so callers see the same error a direct fetch
            // would raise.
            throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }
}
