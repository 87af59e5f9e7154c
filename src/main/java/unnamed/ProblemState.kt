/*
 * Holds small view models of the home screen, the problem card's text and action and a sync
 * progress marker, plus an accessibility delegate that lets a home tile read as a switch.
 */
package unnamed

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/** What home's problem card shows: a title, a text, and a button that runs the fix. */
class ProblemState(val title: Int, val body: Int, val actionText: Int, val action: () -> Unit)

/** Progress phases of a running library sync, read from the sync work's progress. */
object SyncChecking

/**
 * The number of files a sync listing found.
 */
class SyncListing(val files: Int)

/** Tells accessibility services whether a home tile is on. */
class TileAccessibilityDelegate(val on: Boolean) : View.AccessibilityDelegate() {
    /**
     * The tile is announced as checkable and as checked or unchecked from on, so screen readers
     * speak it as a toggle.
     */
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.isCheckable = true
        info.isChecked = on
    }
}
