package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The scope a coroutine body runs in. */
typealias CoroutineScopeBase = CoroutineScope

/** The context of this scope, as compiled-form code reads it. */
fun CoroutineScope.coroutineContext(): CoroutineContext = coroutineContext

/** A coroutine's job, as compiled-form code reads it. */
typealias JobHandle = kotlinx.coroutines.Job

/** Whether this job is active, as compiled-form code reads it. */
fun JobHandle.isActive(): Boolean = isActive

/** The context key of a coroutine's job. */
object JobKeys {
  @JvmField val JOB: CoroutineContext.Key<JobHandle> = kotlinx.coroutines.Job
}
