/*
 * Static helpers for thumbnails, tooltips and cleanup. resize fits a bitmap inside a square bound
 * and saveToFile writes it as JPEG; the other methods forward to AndroidX and Kotlin library
 * calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jdk7.AutoCloseableKt;

/** Bitmap scaling and saving, tooltips and small checks. */
public final class ImageUtils {

    private ImageUtils() {}

    /** bitmap scaled down, aspect kept, to fit within size by size; bitmap itself if it fits. */
    public static Bitmap resize(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= size && height <= size) {
            return bitmap;
        }
        // The smaller ratio makes the longer side exactly size: a 4000x3000 bitmap with size 1000
        // gives scale 0.25 and a result of 1000x750.
        float scale = Math.min(size / (float) width, size / (float) height);
        // Each side is kept at least 1 pixel, so a 4000x1 strip at size 1000 becomes 1000x1 rather
        // than 1000x0. true turns on filtering while scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /** Writes bitmap to file as JPEG. */
    public static void saveToFile(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 92 on a scale of 0 to 100. try-with-resources closes the stream even when
            // compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out);
        }
    }

    public static void setTooltipText(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }

    /**
     * Does the same as setTooltipText.
     */
    public static void applyTooltip(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }

    /** Closes resource; a failure while closing is added to cause as suppressed. */
    public static void closeStatement(AutoCloseable resource, Throwable cause) {
        AutoCloseableKt.closeFinally(resource, cause);
    }

    public static void checkNonNegative(String name, int value) {
        // Zero passes. For a name of "count" and a value of -1, the message reads "count cannot be
        // negative but was: -1".
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }
}
