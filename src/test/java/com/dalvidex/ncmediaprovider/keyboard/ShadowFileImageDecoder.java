/*
 * Test-only shadow that lets images opened by file decode under Robolectric by sending the native
 * file-descriptor entry point down the parent shadow's input-stream path.
 */
package com.dalvidex.ncmediaprovider.keyboard;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric 4.18.1's legacy ImageDecoder shadow lacks the SDK 34+ file-descriptor constructor that
 * ImageDecoder.createSource(File) reaches; this hands the file to the shadow's stream decoder.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {
    @Implementation(minSdk = 34)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
            ImageDecoder.Source source) throws IOException {
        // The descriptor is wrapped in a stream and given a 16 KiB scratch buffer; length and
        // preferAnimation are unused, so decoding reads from the descriptor's current position to
        // its end.
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[16 * 1024], source);
    }
}
