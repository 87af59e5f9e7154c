/*
 * Wraps the storage screen's save of the cache limit as a Runnable, so it can be posted with a
 * delay and removed again when the value changes first.
 */
package unnamed

import com.dalvidex.ncmediaprovider.ui.StorageActivity

/** The storage screen's debounced save of the originals cache limit. */
class SaveRunnable(@JvmField val activity: StorageActivity) : Runnable {
    override fun run() = activity.saveLimit()
}
