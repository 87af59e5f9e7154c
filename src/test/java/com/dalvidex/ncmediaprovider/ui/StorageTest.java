/*
 * Robolectric tests that drive StorageActivity's preset row, limit slider and clear button, then
 * check the saved "originals_cache_bytes" preference through limit(), the labels and the latest
 * toast. Both tests use the AppConstants instance of the test application. Each one prepares its
 * StatFs figures or a cached file before it builds the activity.
 */
package com.dalvidex.ncmediaprovider.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dalvidex.ncmediaprovider.LaunchApp.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.AppConstants;
import unnamed.ProgressSliderListener;

/** The storage screen: the originals cache limit, its presets and clearing the downloads. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    Context context = RuntimeEnvironment.getApplication();
    AppConstants service = AppConstants.Companion.getInstance(context);

    long limit() {
        return service.settings.prefs.getLong("originals_cache_bytes", 2147483648L);
    }

    @Test
    public void presetsAndTheSliderSetTheLimit() {
        // ShadowStatFs counts 4096-byte blocks, so 16777216 blocks make 2^36 bytes.
        ShadowStatFs.registerStats(context.getFilesDir(), 16777216, 8388608, 8388608); // a 64 GiB phone, half free
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class).setup().get();
        assertTrue(storage.binding.presetRow.getChildAt(2).isEnabled());
        storage.binding.presetRow.getChildAt(2).performClick();
        // 5L << 30 = 5368709120 bytes, which the label shows in decimal units as 5.37, rounded to
        // 5.4 GB.
        assertEquals(5L << 30, limit());
        assertEquals("Downloaded originals: up to 5.4 GB", storage.binding.limitText.getText().toString());

        // The slider's middle is the geometric mean of 25 MiB and the phone's size; saved 800 ms after the move.
        long total = storage.storageInfo.totalBytes;
        ProgressSliderListener listener = new ProgressSliderListener();
        listener.activity = storage;
        listener.onValueChange(storage.binding.limitSlider, 500f, true);
        // The limit stays unchanged until the main looper advances 800 ms and runs the delayed
        // save.
        assertEquals(5L << 30, limit());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // With total = 2^36, sqrt(25 × 2^20 × 2^36) = 5 × 2^28 = 1342177280 bytes, and the allowed
        // error of total / 1000 is about 69 million bytes.
        assertEquals(Math.sqrt(26214400.0 * total), limit(), total / 1000.0);
        // After the slider, selectedPreset reads 0, not the clicked index 2.
        assertEquals(0, storage.selectedPreset);
    }

    @Test
    public void clearDownloadsEmptiesTheOriginals() throws Exception {
        File original = new File((File) service.getLibrary().cache.directory, "originals/a");
        original.getParentFile().mkdirs();
        Files.write(original.toPath(), new byte[4096]);
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class).setup().get();
        storage.binding.clearButton.performClick();
        // The label is polled with await instead of read once, since the clear may finish after
        // performClick returns.
        await(() -> storage.binding.storageUsageText.getText().toString().startsWith("0 B"));
        assertFalse(original.exists());
        assertEquals("Downloads cleared", ShadowToast.getTextOfLatestToast());
        // The label text is passed as the failure message, so a failure shows what the label read.
        assertTrue(storage.binding.storageUsageText.getText().toString(),
                storage.binding.storageUsageText.getText().toString().startsWith("0 B used of 2"));
    }
}
