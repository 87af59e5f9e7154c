// Stand-in for the device's proxy file descriptors (StorageManager.openProxyFileDescriptor, served by FUSE).
package stubs.device;

import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.ProxyFileDescriptorCallback;
import android.os.storage.StorageManager;
import android.system.ErrnoException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Robolectric has no proxy file descriptors, so this shadow (use it with {@code @Config(shadows = ...)}) reads the
 * callback's whole content, by onGetSize and onRead as the kernel would, into a temporary file, gives a descriptor of
 * that file, and then releases the callback on its handler.
 */
@Implements(StorageManager.class)
public class ProxyFileDescriptorShadow extends ShadowStorageManager {
    @Implementation
    protected ParcelFileDescriptor openProxyFileDescriptor(int mode, ProxyFileDescriptorCallback callback,
            Handler handler) throws IOException {
        File file = File.createTempFile("proxy", ".bin");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            long size = callback.onGetSize();
            byte[] buffer = new byte[65536];
            for (long position = 0; position < size; ) {
                int read = callback.onRead(position, (int) Math.min(buffer.length, size - position), buffer);
                if (read <= 0) break;
                out.write(buffer, 0, read);
                position += read;
            }
        } catch (ErrnoException e) {
            throw new IOException(e);
        } finally {
            // onRelease is posted as soon as the copy ends, not when the descriptor closes as on
            // the platform. Later writes reach only the temporary file and never onWrite.
            handler.post(callback::onRelease);
        }
        return ParcelFileDescriptor.open(file, mode);
    }
}
