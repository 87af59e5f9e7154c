package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** Proves the build pipeline: a first-commit class, compiled by the build, decoding an image on Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailSizerTest {
    private static Bitmap decode(int width, int height, int target) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ThumbnailSizer sizer = new ThumbnailSizer();
        sizer.targetSize = target;
        return ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(png.toByteArray())), sizer);
    }

    @Test
    public void downscalesOnlyImagesFarLargerThanTheTarget() throws Exception {
        Bitmap big = decode(800, 600, 100);
        assertEquals(200, big.getHeight());
        assertEquals(266, big.getWidth());
        Bitmap small = decode(300, 150, 100);
        assertEquals(300, small.getWidth());
    }
}
