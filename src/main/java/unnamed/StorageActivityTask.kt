/*
 * Extension functions on StorageActivity clear downloaded originals and show storage usage.
 * clearDownloads empties the original cache on the IO dispatcher, then shows a toast and calls
 * updateUi. repeatDestroyBlock collects database changes while the activity is STARTED, and each
 * change recomputes the stats on IO through clearDownloadsBlock2 before writing them into
 * storageUsageText.
 */
package unnamed

import android.os.StatFs
import android.text.format.Formatter
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalvidex.ncmediaprovider.R
import com.dalvidex.ncmediaprovider.ui.StorageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StorageActivity.clearDownloads() {
    // The toast and updateUi run only after removal finishes.
    withContext(Dispatchers.IO) {
        clearDownloadsBlock(this@clearDownloads)
    }
    Toast.makeText(this, R.string.clear_downloads_done, Toast.LENGTH_SHORT).show()
    updateUi()
}

suspend fun StorageActivity.destroyBlock() {
    val s = database().changes()
    // collect suspends until repeatOnLifecycle cancels it.
    s.collect { this@destroyBlock.destroyBlock2() }
}

// Collects the activity's changes for as long as its lifecycle allows.
suspend fun StorageActivity.repeatDestroyBlock() {
    repeatOnLifecycle(Lifecycle.State.STARTED) { this@repeatDestroyBlock.destroyBlock() }
}

suspend fun StorageActivity.destroyBlock2() {
    val usage = withContext(Dispatchers.IO) { clearDownloadsBlock2(this@destroyBlock2) }
    // The first value sums downloads and cache usage, for example 200 MB plus 50 MB shows 250 MB,
    // but the second is only the downloads total.
    binding.storageUsageText.text = getString(R.string.storage_usage,
        Formatter.formatShortFileSize(this, usage.downloads.used + usage.cache.used), Formatter.formatShortFileSize(this, usage.downloads.total),
        Formatter.formatShortFileSize(this, usage.device.used))
}

/** Empties the downloaded originals. */
fun clearDownloadsBlock(activity: StorageActivity) {
    activity.database().getLibrary().cache.remove(PreviewMode.ORIGINAL)
}

/** Downloaded originals against their limit, the preview caches, and the phone's used storage. */
fun clearDownloadsBlock2(activity: StorageActivity): StorageStats {
    val usage = activity.database().getLibrary().cache.getCacheStats()
    val stat = StatFs(activity.filesDir.path)
    // Device used is total minus available, so 64 GB total with 20 GB available gives 44 GB.
    return StorageStats(SpaceUsage(usage.original.usedBytes, usage.original.maximumBytes),
        SpaceUsage(usage.preview.usedBytes + usage.precache.usedBytes, usage.preview.maximumBytes + usage.precache.maximumBytes),
        SpaceUsage(stat.totalBytes - stat.availableBytes, stat.totalBytes))
}
