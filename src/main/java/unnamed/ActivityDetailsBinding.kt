package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dalvidex.ncmediaprovider.R

/** The views of activity_details. */
class ActivityDetailsBinding(@JvmField val root: View) {
    @JvmField val progressView: View = root.requireViewById(R.id.progressView)
    @JvmField val statusView: TextView = root.requireViewById(R.id.statusView)
    @JvmField val actionButton: Button = root.requireViewById(R.id.actionButton)
    @JvmField val toggleView: Button = root.requireViewById(R.id.toggleView)
    @JvmField val commandsView: TextView = root.requireViewById(R.id.commandsView)
    @JvmField val copyCommandsButton: Button = root.requireViewById(R.id.copyCommandsButton)
    @JvmField val extraCommandsView: TextView = root.requireViewById(R.id.extraCommandsView)
    @JvmField val copyExtraCommandsButton: Button = root.requireViewById(R.id.copyExtraCommandsButton)
    @JvmField val localNetworkButton: Button = root.requireViewById(R.id.localNetworkButton)
    @JvmField val libraryView: TextView = root.requireViewById(R.id.libraryView)
    @JvmField val syncStateView: TextView = root.requireViewById(R.id.syncStateView)
    @JvmField val syncButton: Button = root.requireViewById(R.id.syncButton)
    @JvmField val pickerSettingsButton: Button = root.requireViewById(R.id.pickerSettingsButton)
    @JvmField val keyboardSettingsButton: Button = root.requireViewById(R.id.keyboardSettingsButton)
    @JvmField val onboardingButton: Button = root.requireViewById(R.id.onboardingButton)
    @JvmField val reportButton: Button = root.requireViewById(R.id.reportButton)
}
