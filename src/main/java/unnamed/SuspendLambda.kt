/*
 * Connects a coroutine body to the Continuation protocol. resumeWith turns a Result into a bare
 * value or a failure marker, moves to the dispatcher when one is needed, and feeds the value to
 * invokeSuspend. The body's final value, or the exception it throws, then goes to completion.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Runnable

/**
 * A continuation in compiled form: it is resumed with the value as it is, or with a failure
 * marker (see ResultUtils.throwOnFailure).
 */
typealias Continuation = kotlin.coroutines.Continuation<Any?>

/**
 * A suspend lambda in compiled form. create makes the instance a call runs on; invokeSuspend runs
 * the body from its label and returns its value or COROUTINE_SUSPENDED. When what it waited for
 * resumes it, the body goes on on the coroutine's dispatcher and its outcome goes to completion.
 */
abstract class SuspendLambda(@JvmField val arity: Int, @JvmField val completion: Continuation?) :
    Continuation {

  abstract fun invokeSuspend(result: Any?): Any?

  abstract fun create(continuation: Continuation?, value: Any?): Continuation

  // Borrows completion's context, so completion must be set before the lambda is resumed.
  override val context: CoroutineContext
    get() = completion!!.context

  override fun resumeWith(result: Result<Any?>) {
    // A failure becomes the marker invokeSuspend checks for, while success passes the bare value,
    // null included.
    val value = result.exceptionOrNull()?.let { ConnectionUtils.createFailure(it) } ?: result.getOrNull()
    val context = this.context
    val dispatcher = context[ContinuationInterceptor] as? CoroutineDispatcher
    // Without a dispatcher, or when it says no dispatch is needed, the body runs on the thread
    // that resumed it.
    if (dispatcher != null && dispatcher.isDispatchNeeded(context)) {
      dispatcher.dispatch(context, Runnable { resume(value) })
    } else {
      resume(value)
    }
  }

  private fun resume(value: Any?) {
    val outcome =
        try {
          val outcome = invokeSuspend(value)
          // Suspended again: whatever it now waits on will call resumeWith later, so completion
          // isn't told yet.
          if (outcome === COROUTINE_SUSPENDED) {
            return
          }
          Result.success(outcome)
        } catch (e: Throwable) {
          Result.failure(e)
        }
    completion!!.resumeWith(outcome)
  }
}
