package unnamed

import androidx.work.Logger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.min

/**
 * Logs a failed check for unfinished work, waits with a linear backoff that is capped at
 * [MAX_UNFINISHED_WORK_DELAY] and then asks for the check to be retried.
 */
val unfinishedWorkChecker: suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean =
    { cause, attempt ->
        Logger.get().error(UNFINISHED_WORK_TAG, "Cannot check for unfinished work", cause)
        delay(min(attempt * LINEAR_INCREMENT, MAX_UNFINISHED_WORK_DELAY))
        true
    }

/**
 * Attempt 0 retries at once and attempt 3 waits 90 seconds; later attempts wait at most
 * MAX_UNFINISHED_WORK_DELAY.
 */
private const val LINEAR_INCREMENT = 30000L // 30 seconds

private val UNFINISHED_WORK_TAG = Logger.tagWithPrefix("UnfinishedWorkListener")

private val MAX_UNFINISHED_WORK_DELAY = TimeUnit.HOURS.toMillis(1)
