package unnamed

import android.text.format.Formatter
import android.widget.Toast
import com.dalvidex.ncmediaprovider.R
import com.dalvidex.ncmediaprovider.ui.StorageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StorageActivity.clearDownloads() {
    withContext(Dispatchers.IO) {
        clearDownloadsBlock(this@clearDownloads)
    }
    // Runs only after the IO block has returned, on the caller's context rather than
    // Dispatchers.IO.
    Toast.makeText(this, R.string.clear_downloads_done, Toast.LENGTH_SHORT).show()
    updateUi()
}

suspend fun StorageActivity.destroyBlock() {
    val s = database().changes()
    s.collect(ReáminderWorker(1).apply { sent = this@destroyBlock })
}

// Collects the activity's changes for as long as its lifecycle allows.
suspend fun StorageActivity.repeatDestroyBlock() {
    LifecycleRepeat.repeatOnLifecycle(this) { this@repeatDestroyBlock.destroyBlock() }
}

suspend fun StorageActivity.destroyBlock2() {
    val usage = withContext(Dispatchers.IO) { clearDownloadsBlock2(this@destroyBlock2) }
    // Used space adds downloads and cache, e.g. 3 MB plus 1 MB shows 4 MB, against the downloads
    // total alone.
    binding.storageUsageText.text = getString(R.string.storage_usage,
        Formatter.formatShortFileSize(this, usage.downloads.used + usage.cache.used), Formatter.formatShortFileSize(this, usage.downloads.total),
        Formatter.formatShortFileSize(this, usage.device.used))
}
