/*
 * A plain holder for the home screen's views. Every field is lateinit, so reading one before it is
 * assigned throws UninitializedPropertyAccessException. Each row is an ExtraRowBinding with its
 * own root, icon, label and detail; the four tiles are typed as FileCache.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.card.MaterialCardView

/** The views of activity_home, filled in by HomeActivity.onCreate. */
class HomeBinding {
    lateinit var root: NestedScrollView
    lateinit var problemButton: Button
    lateinit var problemCard: MaterialCardView
    lateinit var problemText: TextView
    lateinit var problemTitle: TextView
    lateinit var rowAccount: ExtraRowBinding
    lateinit var rowDetails: ExtraRowBinding
    lateinit var rowFolders: ExtraRowBinding
    lateinit var rowGuide: ExtraRowBinding
    lateinit var rowOtherApps: ExtraRowBinding
    lateinit var rowPrivacy: ExtraRowBinding
    lateinit var rowStorage: ExtraRowBinding
    lateinit var sendPhotoButton: Button
    lateinit var statusCard: MaterialCardView
    lateinit var statusCount: TextView
    lateinit var statusDot: View
    lateinit var statusItems: TextView
    lateinit var statusLabel: TextView
    lateinit var statusSync: TextView
    /**
     * The four tiles share the FileCache type rather than a view type.
     */
    lateinit var tileKeyboard: FileCache
    lateinit var tileLocal: FileCache
    lateinit var tileMemories: FileCache
    lateinit var tilePrecache: FileCache
    lateinit var tryPickerButton: Button
}
