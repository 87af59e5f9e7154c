/*
 * Performs one blocking download as the fetch function that gets the destination File. invoke
 * picks the URL and builds the request through callback. It links the optional cancellation signal
 * to the Call, checks the status and copies the body over the target. It then detaches the cancel
 * listener whatever happened.
 */
package unnamed;

import android.os.CancellationSignal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Downloads into the given file, for FileCache.getOrFetch: the server's preview of item with
 * edge index as its longest side, or with index 0 the original itself, or the file at path when
 * that is set. A cancelled signal cancels the download. An unsuccessful answer throws
 * HttpStatusException; a callback made for a last attempt (the no-argument constructor) throws
 * FileNotFoundException for 404 instead.
 */
public final class CacheWriteCallback implements Function1 {
    public MediaLibraryRepository repository;
    public ApiClient callback;
    public MediaItemRef item;
    public int index;
    public String path;
    public CancellationSignal signal;
    public final boolean lastAttempt;

    public CacheWriteCallback(MediaLibraryRepository repository, ApiClient callback, MediaItemRef item, int index) {
        this.repository = repository;
        this.callback = callback;
        this.item = item;
        this.index = index;
        this.lastAttempt = false;
    }

    public CacheWriteCallback() {
        this.lastAttempt = true;
    }

    @Override
    public Object invoke(Object target) {
        // A set path wins over everything else. Otherwise index 0 means the original at item.href,
        // and index 512, for example, passes 512 as both size arguments of previewPath.
        String url = path != null ? path
                : index == 0 ? item.href : ApiClient.previewPath(item.id, index, index);
        Call call = ApiClient.HTTP.newCall(callback.request(url).build());
        if (signal != null) {
            // Cancelling the signal cancels this Call, so execute or the body copy fails with an
            // IOException, which is passed on.
            CancelCallback cancel = new CancelCallback();
            cancel.cancelTarget = call;
            signal.setOnCancelListener(cancel);
        }
        try (Response response = call.execute()) {
            // The 404 check runs before the success check, so a last attempt reports a missing
            // preview as FileNotFoundException rather than an HTTP error.
            if (lastAttempt && response.code() == 404) {
                throw new FileNotFoundException("No preview of " + item.id);
            }
            if (!response.isSuccessful()) {
                throw ApiClient.httpError(response);
            }
            try (InputStream in = response.body().byteStream()) {
                // REPLACE_EXISTING overwrites a file that an earlier attempt left at target
                // instead of failing.
                Files.copy(in, ((File) target).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Throwable e) {
            // Every throwable, including the two thrown just above, leaves unwrapped through
            // rethrow.
            throw rethrow(e);
        } finally {
            if (signal != null) {
                // Clearing the listener keeps a later cancel from reaching a call that has already
                // finished.
                signal.setOnCancelListener(null);
            }
        }
        return Unit.INSTANCE;
    }

    // Throws a checked exception without declaring it, for callers of getOrFetch to catch.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
