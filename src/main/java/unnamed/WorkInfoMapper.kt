/*
 * Receives flow values and routes them by kind. Kinds 0 and 1 update an activity from a list of
 * WorkInfo, and other kinds convert WorkSpec.WorkInfoPojo rows into WorkInfo before passing the
 * list on to another collector. owner must be set to the matching type before the first emit,
 * since each branch casts it.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import com.dalvidex.ncmediaprovider.ui.DetailsActivity
import com.dalvidex.ncmediaprovider.ui.StorageActivity

import kotlinx.coroutines.flow.FlowCollector

import java.util.HashSet
import java.util.UUID

/**
 * kind fixes owner's type: 0 needs DetailsActivity, 1 needs StorageActivity, and any other value
 * needs a FlowCollector that receives the mapped list.
 */
class WorkInfoMapper(val kind: Int) : FlowCollector<Any?>
{
    var owner: Any? = null

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                (this.owner as DetailsActivity).showWorkInfo(value as List<WorkInfo>)
            }
            1 -> {
                val infos = value as List<WorkInfo>
                val activity = this.owner as StorageActivity

                // Only the first running item is read; with none, both values below fall back to
                // -1.
                val runningWork = infos.firstOrNull { it.state == WorkInfo.State.RUNNING }

                val ready = runningWork?.progress?.getInt("ready", -1) ?: -1
                val total = runningWork?.progress?.getInt("total", -1) ?: -1

                // This is read before progress is overwritten, so it records whether the previous
                // emission left progress set.
                val verificationRunning = activity.progress != null

                // For example, ready 3 and total 10 give Pair(3, 10), while total 0 clears
                // progress.
                activity.progress = if (ready >= 0 && total > 0) Pair(ready, total) else null

                // When progress was set and is now cleared, a TaskCoroutine of kind 10 is launched
                // in the activity's lifecycle scope instead of a view update; every other case
                // only refreshes the views.
                if (verificationRunning && activity.progress == null) {
                    CoroutineUtils.launch(activity.lifecycleScope, null, null, TaskCoroutine(activity, null, 10), 3)
                } else {
                    activity.updateViews()
                }
            }
            else -> {
                val infos = value as List<WorkSpec.WorkInfoPojo>
                val mapped = ArrayList<WorkInfo>(infos.size)
                for (info in infos) {
                    val c = info

                    val b = c.state
                    // Only the first progress entry is used.
                    val r = c.progress
                    // An empty r falls back to Data.EMPTY.
                    val _progressData = if (r.isNotEmpty()) r[0] else Data.EMPTY

                    val uUIDFromString = UUID.fromString(c.id)
                    // The tags are copied into a new HashSet.
                    val copyOf = HashSet(c.tags)
                    val _outputData = c.output
                    val _runAttemptCount = c.runAttemptCount
                    val _generation = c.generation
                    val constraints = c.constraints
                    val initialDelay = c.initialDelay
                    // An interval of 0 gives no PeriodicityInfo and passes false as the periodic
                    // flag below.
                    val e = c.intervalDuration

                    // a non-zero interval marks periodic work
                    val periodicityInfo_ = if (e == 0L)
                        null
                    else WorkInfo.PeriodicityInfo(e, c.flexDuration)

                    // Only ENQUEUED work gets a computed next run time, and other states get
                    // Long.MAX_VALUE. Inside this branch the first argument reduces to
                    // runAttemptCount > 0.
                    val nextScheduledRunTime = if (b == WorkInfo.State.ENQUEUED) {
                        WorkSpec.calculateNextRunTime(
                            b == WorkInfo.State.ENQUEUED && _runAttemptCount > 0,
                            _runAttemptCount,
                            c.backoffPolicy,
                            c.backoffDelayDuration,
                            c.lastEnqueueTime,
                            c.periodCount,
                            e != 0L,
                            initialDelay,
                            c.flexDuration,
                            e,
                            c.nextScheduleTimeOverride
                        )
                    } else Long.MAX_VALUE

                    val _stopReason = c.stopReason

                    // Items keep the input order.
                    mapped += WorkInfo(
                        uUIDFromString,
                        b,
                        copyOf,
                        _outputData,
                        _progressData,
                        _runAttemptCount,
                        _generation,
                        constraints,
                        initialDelay,
                        periodicityInfo_,
                        nextScheduledRunTime,
                        _stopReason
                    )
                }
                (this.owner as FlowCollector<Any?>).emit(mapped)
            }
        }
    }
}
