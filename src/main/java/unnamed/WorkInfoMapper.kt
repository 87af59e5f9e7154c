package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import com.dalvidex.ncmediaprovider.ui.DetailsActivity
import com.dalvidex.ncmediaprovider.ui.StorageActivity

import kotlinx.coroutines.flow.FlowCollector

import java.util.HashSet
import java.util.UUID
import androidx.work.WorkInfo.State as zo1

/**
 * kind fixes owner's type: 0 needs DetailsActivity, 1 needs StorageActivity, and any other value
 * needs an i10 that receives the mapped list.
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
            else -> {
                val infos = value as List<np1>
                val mapped = ArrayList<ap1>(dj.Y(infos))
                for (info in infos) {
                    val c = info

                    val b = c.b
                    val r = c.r
                    // An empty r falls back to vn.b.
                    val _progressData = if (r.isNotEmpty()) r[0] else vn.b

                    // UUID.fromString throws IllegalArgumentException on a malformed id.
                    val uUIDFromString = UUID.fromString(c.a)
                    val copyOf = HashSet(c.p)
                    val _outputData = c.c
                    val _runAttemptCount = c.h
                    val _generation = c.m
                    val constraints = c.g
                    val initialDelay = c.d
                    val e = c.e

                    // a non-zero interval marks periodic work
                    val periodicityInfo_ = if (e == 0L)
                        null
                    else yo1().also {
                        it.a = e
                        it.b = c.f
                    }

                    // Only ENQUEUED entries get a computed time; all others get Long.MAX_VALUE.
                    // The first flag is true only after at least one run attempt.
                    val nextScheduledRunTime = if (b == zo1.ENQUEUED) {
                        lb.d(
                            b == zo1.ENQUEUED && _runAttemptCount > 0,
                            _runAttemptCount,
                            c.i,
                            c.j,
                            c.k,
                            c.l,
                            e != 0L,
                            initialDelay,
                            c.f,
                            e,
                            c.n
                        )
                    } else Long.MAX_VALUE

                    val _stopReason = c.o
                    val _nextScheduleTimeOverrideGeneration = c.q

                    mapped += ap1().also {
                        it.a = uUIDFromString
                        it.b = b
                        it.c = copyOf
                        it.d = _outputData
                        it.e = _progressData
                        it.f = _runAttemptCount
                        it.g = _generation
                        it.h = constraints
                        it.i = initialDelay
                        it.j = periodicityInfo_
                        it.k = nextScheduledRunTime
                        it.l = _stopReason
                        it.m = _nextScheduleTimeOverrideGeneration
                    }
                }
                (this.owner as i10<Any?>).i(mapped)
            }
        }
    }
}
