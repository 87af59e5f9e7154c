/*
 * An ImageDecoder callback that runs after the header is read and before any pixels are decoded.
 */
package unnamed;

import android.graphics.ImageDecoder;

/** Decodes into a software bitmap, which can be compressed to JPEG. */
public final class HeaderDecodeListener implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // The allocator has to be chosen in this callback, because a hardware bitmap could not be
        // compressed.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
