package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import com.dalvidex.ncmediaprovider.ui.DetailsActivity
import com.dalvidex.ncmediaprovider.ui.StorageActivity

import kotlinx.coroutines.flow.FlowCollector

/**
 * kind fixes owner's type: 0 needs DetailsActivity, any other value needs StorageActivity.
 */
class WorkInfoMapper(val kind: Int) : FlowCollector<Any?>
{
    var owner: Any? = null

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                (this.owner as DetailsActivity).showWorkInfo(value as List<WorkInfo>)
            }
            else -> {
                val infos = value as List<WorkInfo>
                val activity = this.owner as StorageActivity

                // Only the first RUNNING entry is read; with none, ready and total stay -1.
                val runningWork = infos.firstOrNull { it.state == WorkInfo.State.RUNNING }

                val ready = runningWork?.progress?.getInt("ready", -1) ?: -1
                val total = runningWork?.progress?.getInt("total", -1) ?: -1

                // This is read before progress is reassigned, so a change from non-null to null
                // can be detected.
                val verificationRunning = activity.progress != null

                // For example, ready 3 and total 10 give Pair(3, 10), while total 0 clears
                // progress.
                activity.progress = if (ready >= 0 && total > 0) Pair(ready, total) else null

                // When progress goes from set to cleared, a coroutine is launched instead of
                // refreshing views.
                if (verificationRunning && activity.progress == null) {
                    CoroutineUtils.launch(activity.lifecycleScope, null, null, TaskCoroutine(activity, null, 10), 3)
                } else {
                    activity.refreshViews()
                }
            }
        }
    }
}
