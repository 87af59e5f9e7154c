/*
 * Serves one media stream as a proxy file descriptor: the size comes from the stream record, reads
 * go to a StreamReader, and onRelease shuts down the reader, executor and handler thread. Release
 * also drops one count on the streaming service's shared counter and posts a ServiceMessage to its
 * handler when the count falls to zero or below. Log lines tagged LibraryRepository report read
 * failures and a usage summary, timed by the StopWatch.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ProxyFileDescriptorCallback;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.Log;

import com.dalvidex.ncmediaprovider.data.StreamingService;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class StreamCallback extends ProxyFileDescriptorCallback {

    public final ExecutorService executor;
    public final AppConstants provider;
    public final HandlerThread thread;
    public final MediaItemRef stream;
    public final StreamReader reader;
    public final StopWatch clock;
    public StreamCallback(final MediaItemRef stream, final StreamReader reader,
            final StopWatch clock, final ExecutorService executor, final HandlerThread thread,
            final AppConstants provider) {
        super();
        this.stream = stream;
        this.reader = reader;
        this.clock = clock;
        this.executor = executor;
        this.thread = thread;
        this.provider = provider;
    }

    @Override
    public final long onGetSize() {
        return stream.sizeBytes;
    }

    @Override
    public final int onRead(long j, int i, byte[] bArr) throws ErrnoException {
        bArr.getClass();
        try {
            // Fills bArr from index 0 with up to i bytes read at offset j, returning the reader's
            // count.
            return reader.read(j, bArr, 0, i);
        } catch (Exception exc) {
            String str = this.stream.id;
            // Elapsed time is shown with one decimal, so 12.345 seconds logs as 12.3.
            String format = String.format("%.1f", Arrays.copyOf(new Object[]{this.clock.elapsedSeconds()}, 1));
            String format2 = exc.getClass().getSimpleName();
            String message = exc.getMessage();
            Log.w("LibraryRepository", "Stream " + str + ": read at " + j + " failed after " + format + " s: " + format2 + ": " + (message == null ? "" : message));
            // After logging, any failure reaches the platform as EIO, which the side reading the
            // descriptor sees as an I/O error.
            throw new ErrnoException("onRead", OsConstants.EIO);
        }
    }

    @Override
    public final void onRelease() {
        StreamReader streamReader = this.reader;
        streamReader.close();
        // shutdownNow interrupts running executor tasks, while quitSafely lets the thread's looper
        // handle messages already due before stopping.
        this.executor.shutdownNow();
        this.thread.quitSafely();
        final ServiceState companion = StreamingService.Companion;
        final Context context = provider.context;
        context.getClass();
        final ServiceState getInstance = StreamingService.Companion;
        getInstance.getClass();
        // Only a release that takes the shared counter to zero or below posts the message.
        if (((AtomicInteger) getInstance.refCount).decrementAndGet() <= 0) {
            final Handler handler = (Handler) getInstance.handler;
            final ServiceMessage message = new ServiceMessage(0);
            message.target = getInstance;
            message.context = context;
            // The fence orders the message's field writes before the post publishes it.
            VarHandle.storeStoreFence();
            handler.post(message);
        }
        String str = this.stream.id;
        String format = String.format("%.1f", Arrays.copyOf(new Object[]{this.clock.elapsedSeconds()}, 1));
        int incrementAndGet = streamReader.requestCount.get();
        // Integer division by 1048576 gives whole MiB, so 5,000,000 bytes logs as 4.
        long incrementAndGet2 = streamReader.byteCount.get() / 1048576;
        StringBuilder sb = new StringBuilder("Stream ");
        sb.append(str);
        sb.append(" closed after ");
        sb.append(format);
        sb.append(" s: ");
        sb.append(incrementAndGet);
        sb.append(" requests, ");
        sb.append(incrementAndGet2);
        sb.append(" MiB");
        String sb2 = sb.toString();
        Log.i("LibraryRepository", sb2);
    }
}
