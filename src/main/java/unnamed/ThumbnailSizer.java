/*
 * Decides the output size of a decoded image from its header and always forces a software-backed
 * bitmap.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class ThumbnailSizer implements ImageDecoder.OnHeaderDecodedListener {
    public int targetSize;

    // Downscales images whose shorter side exceeds twice the target size.
    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        int size = this.targetSize;
        var smallerDimen = Math.min(info.getSize().getWidth(), info.getSize().getHeight());

        // Shorter sides up to twice the target are decoded at full size. With a target of 256, a
        // 2000 by 1500 image has a shorter side of 1500, which exceeds 512, so the scale is 512 /
        // 1500 and the output is about 682 by 512, truncated toward zero.
        if (smallerDimen > size * 2) {
            var scale = ((float) size * 2) / smallerDimen;

            decoder.setTargetSize((int) (info.getSize().getWidth() * scale),
                (int) (info.getSize().getHeight() * scale));
        }

        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
