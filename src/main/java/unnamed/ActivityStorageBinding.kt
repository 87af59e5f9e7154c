package unnamed

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvidex.ncmediaprovider.R
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider

/** The views of activity_storage. */
class ActivityStorageBinding(@JvmField val root: View) {
    @JvmField val limitText: TextView = root.requireViewById(R.id.limitText)
    @JvmField val limitSlider: Slider = root.requireViewById(R.id.limitSlider)
    @JvmField val presetRow: LinearLayout = root.requireViewById(R.id.presetRow)
    @JvmField val storageUsageText: TextView = root.requireViewById(R.id.storageUsageText)
    @JvmField val clearButton: Button = root.requireViewById(R.id.clearButton)
    @JvmField val toggleSwitch: MaterialSwitch = root.requireViewById(R.id.toggleSwitch)
}
