package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.Continuation

/**
 * Follows activation attempt [id] of [controller]: waits until Shizuku has connected the user service,
 * runs the activation there off the main thread and ends the attempt with its answer, or with the
 * failure when the service does not come, goes away or fails.
 */
class ActivationWatcher(
    private val controller: ShizukuController,
    private val id: Int,
    completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = try {
            val service = withTimeout(TIMEOUT_MS) {
                while (controller.service == null) {
                    check(!controller.isCancelled) { "The Shizuku service went away" }
                    delay(POLL_MS)
                }
                controller.service!!
            }
            val input = controller.serviceHolder.invoke()
            val clear = controller.lastGranted
            withContext(Dispatchers.IO) { ShizukuBinding.activate(service, input, clear) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (controller.requestId == id) controller.fail(ConnectionUtils.createFailure(e))
            return
        }
        controller.finish(id, result)
    }

    companion object {
        const val TIMEOUT_MS = 30_000L
        const val POLL_MS = 50L
    }
}
