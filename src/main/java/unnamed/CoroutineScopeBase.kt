package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The scope a coroutine body runs in. */
typealias CoroutineScopeBase = CoroutineScope

/** The context of this scope, as compiled-form code reads it. */
fun CoroutineScope.coroutineContext(): CoroutineContext = coroutineContext
