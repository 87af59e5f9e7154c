/*
 * Sizes each entry by Bitmap.getByteCount, so the LruCache budget is counted in bytes, not
 * entries; a 400x300 ARGB_8888 bitmap counts 480000.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded thumbnails by id, up to maxBytes of pixels; the least recently used go first. */
public final class BitmapCache extends LruCache<String, Bitmap> {

    public BitmapCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
