/*
 * Wraps a suspend lambda as a plain two-argument function so Java code can start it as a coroutine
 * body; invoke always runs the diagnostics copy.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import com.dalvidex.ncmediaprovider.R
import com.dalvidex.ncmediaprovider.ui.DetailsActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The details screen's coroutine bodies, by kind: 3 builds the diagnostics report and copies it to
 * the clipboard.
 */
class DetailsSuspendBlock(@JvmField val activity: DetailsActivity, completion: Continuation?, @JvmField val kind: Int) :
    Function2<Any?, Any?, Any?> {

    /**
     * The copy happens only after the report is complete, and the clipboard label is the app name.
     */
    private val body: suspend CoroutineScope.() -> Unit = {
        val report = activity.diagnosticsReport()
        val clip = ClipData.newPlainText(activity.getString(R.string.app_name), report)
        activity.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(clip)
        Toast.makeText(activity, R.string.diagnostics_copied, Toast.LENGTH_SHORT).show()
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (body as Function2<Any?, Any?, Any?>).invoke(scope, completion)
}
